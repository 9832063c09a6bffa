/*
 * Loads the recommended movies and, unless the full list was requested, cuts a list longer than
 * the limit down to that many entries picked at random. loadRecommended decides whether to sample,
 * and getRandomMovies turns the indexes from getRandomPositions back into movies. Both methods
 * read the limit from mCountUniqueFilms.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class MovieRecommendedLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {

    /**
     * When true, the whole recommended list is returned with no sampling.
     */
    private boolean mIsAll = false;

    private int mCountUniqueFilms = COUNT_UNIQUE_FILMS;

    private static final int COUNT_UNIQUE_FILMS = 12;

    public MovieRecommendedLoader(final Context context) {
        super(context);
    }

    public MovieRecommendedLoader(final Context context, final boolean isAll) {
        this(context);

        mIsAll = isAll;
    }

    /**
     * Chains through the boolean constructor, so sampling stays on and only the limit is replaced.
     */
    public MovieRecommendedLoader(final Context context, final int countUniqueFilms) {
        this(context, false);

        mCountUniqueFilms = countUniqueFilms;
    }

    @Override
    public List<MovieDomain> loadInBackgroundCustom() {
        return loadRecommended();
    }

    protected List<MovieDomain> loadRecommended() {

        List<MovieDomain> recommendedMovies = ContentWorker.getRecommendedMoviesList(mContext);
        // Sampling runs only for a non-null list strictly longer than the limit. With a limit of
        // 12, a list of exactly 12 is returned untouched.
        if(recommendedMovies!=null && recommendedMovies.size()>mCountUniqueFilms&&!mIsAll) {

            recommendedMovies = getRandomMovies(recommendedMovies);
        }
        return recommendedMovies;
    }

    private List<MovieDomain> getRandomMovies( List<MovieDomain> recommendedMovies) {
        Integer[] randomPositions = getRandomPositions(recommendedMovies.size());
        List<MovieDomain> resultArray = new ArrayList<MovieDomain>();
        for (Integer randPosition : randomPositions) {
            resultArray.add(recommendedMovies.get(randPosition));
        }
        return resultArray;
    }

    /**
     * The caller's size check ensures sizePeriod exceeds the limit, so enough distinct indexes
     * exist for the loop to finish. For 30 movies and a limit of 12, it draws from 0..29 until the
     * set holds 12 different values, and the set drops repeated draws.
     */
    private Integer[] getRandomPositions(int sizePeriod) {
        Random iRandom = new Random(System.currentTimeMillis());

        Integer[] randPosition = new Integer[mCountUniqueFilms];
        HashSet<Integer> uniquePositions = new HashSet<Integer>();
        while (uniquePositions.size() < mCountUniqueFilms) {
            uniquePositions.add(iRandom.nextInt(sizePeriod));
        }
        // The array order follows the set's iteration order, not the order of the draws.
        return uniquePositions.toArray(randPosition);
    }
}
