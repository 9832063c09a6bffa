/*
 * Names IListParser of Dictionary as a type; IParserFactory.getCountriesParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public interface ICountriesParser extends IListParser<Dictionary> {

}
