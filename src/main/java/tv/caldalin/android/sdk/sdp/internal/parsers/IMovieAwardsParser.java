/*
 * Names IListParser of Dictionary as a type; IParserFactory.getMovieAwardsParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public interface IMovieAwardsParser extends IListParser<Dictionary> {

}
