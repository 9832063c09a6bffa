/*
 * Names IListParser of Genre as a type; IParserFactory.getGenresParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Genre;

public interface IGenresParser extends IListParser<Genre> {
	
}
