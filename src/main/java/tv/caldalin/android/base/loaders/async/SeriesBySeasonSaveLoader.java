/*
 * Loads the episodes of one season as movie domains. Under the UC catalog it wraps content fetched
 * through ContentWorker. Otherwise it resolves the season's movie ids locally, fetches those
 * movies through the content DAO, sorts them, saves them to the local store and returns them.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.MovieAndSerialSeasonDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.Movie;

public class SeriesBySeasonSaveLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {

    private final long idSeason;
    /**
     * Passed into every movie domain built in the local branch.
     */
    private final String genreIds;

    public SeriesBySeasonSaveLoader(final Context context,final long idSeason,final String genreIds) {
        super(context);
        this.idSeason = idSeason;
        this.genreIds = genreIds;
    }

    @Override
    public List<MovieDomain> loadInBackgroundCustom() throws Exception {
        List<MovieDomain> list = null;
        if(CheckCatalogUtil.isUCCatalog()){
            list = new ArrayList<MovieDomain>();
            List<MetaContent> contentSeasons = ContentWorker.loadSeasonsEpisodesFromUC(idSeason);
            for(int i = 0; i < contentSeasons.size();i++){
                list.add(new MetaContentDomain(contentSeasons.get(i)));
            }
        }else{
            // With no link data the method returns null and saves nothing.
            List<MovieAndSerialSeasonDomain> data = MovieAndSerialSeasonDomain.loadMovieIdsBySeasonId(getContext(),idSeason);
            if(data!=null){
                List<Long> idsMovies = new ArrayList<Long>(data.size());
                for (MovieAndSerialSeasonDomain massD:data) {
                    idsMovies.add(massD.movieId);
                }

                List<Movie> movies = MetaDataManager.factoryDAO.getContentDAO().getMovies(idsMovies);
                // Sorts in ascending sort-key order, so the returned and saved list follows that
                // key rather than the order the DAO returned.
                Collections.sort(movies, new Comparator<Movie>() {
                    @Override
                    public int compare(Movie movie, Movie t1) {
                        return movie.getSortKey().compareTo(t1.getSortKey());
                    }
                });
                List<MovieDomain> moviesD = new ArrayList<MovieDomain>();
                for (Movie movie:movies) {

                    // The first package id becomes the movie's package. Each movie must have at
                    // least one package, because get(0) throws on an empty list.
                    moviesD.add(new MovieDomain(movie,((long)movie.getPackages().get(0)),-1,0,0,genreIds,""));
                }
                // Saving happens before returning, so the local store holds the same domains the
                // caller receives.
                MovieDomain.save(moviesD,mContext);
                list = moviesD;
            }
        }

        return list;
    }
}
