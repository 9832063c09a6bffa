/*
 * Names IListParser of Movie as a type; IParserFactory.getMovieParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Movie;

public interface IMoviesParser extends IListParser<Movie> {

}
