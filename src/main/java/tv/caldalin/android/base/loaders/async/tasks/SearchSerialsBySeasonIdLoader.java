/*
 * Loads the movies of one serial season on a worker thread by taking the movie out of each
 * movie-and-season pair returned for the season id.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.MovieAndSerialSeasonDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class SearchSerialsBySeasonIdLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {
    private long seasonId;
    public SearchSerialsBySeasonIdLoader(Context context,long seasonId) {
        super(context);
        this.seasonId = seasonId;
    }

    @Override
    public List<MovieDomain> loadInBackgroundCustom() throws Exception {
        List<MovieAndSerialSeasonDomain> serials = ContentWorker.loadMoviesBySeasonId(getContext(),seasonId);
        // Keeps the order of the returned pairs. An empty result gives an empty list, and a pair
        // whose movie is null adds a null entry.
        List<MovieDomain> movies = new ArrayList<>();
        for(MovieAndSerialSeasonDomain m:serials) {
            movies.add(m.movie);
        }
        return movies;
    }
}
