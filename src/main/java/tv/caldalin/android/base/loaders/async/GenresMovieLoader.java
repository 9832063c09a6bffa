/*
 * Returns the movie genre list from ContentWorker.getGenresMovieUnique, run on the loader's
 * background thread with no further filtering.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.model.GenreItem;

public class GenresMovieLoader extends BaseAsyncTaskLoader<List<GenreItem>> {

    public GenresMovieLoader(Context context) {
        super(context);
    }

    @Override
    public List<GenreItem> loadInBackgroundCustom() throws Exception {
        return ContentWorker.getGenresMovieUnique(getContext());

    }
}
