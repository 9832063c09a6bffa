/*
 * Names IListParser of Dictionary as a type; IParserFactory.getMovieProfessionsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public interface IMovieProfessionsParser extends IListParser<Dictionary> {

}
