/*
 * Names IListParser of Dictionary as a type; IParserFactory.getAwardNominationTypesParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public interface IAwardNominationTypesParser extends IListParser<Dictionary> {

}
