/*
 * Loads movies for a set of genre ids on a worker thread. It reads the same genre cursor in one of
 * two ways, depending on the catalog type.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;

public class SearchMoviesByGenresLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {
    /**
     * Passed unchanged to the cursor query. The array is held by reference.
     */
    private long[] ids;
    public SearchMoviesByGenresLoader(Context context,long[] ids) {
        super(context);
        this.ids = ids;
    }

    @Override
    public List<MovieDomain> loadInBackgroundCustom() throws Exception {
        List<MovieDomain> movies;
        // For the UC catalog, rows become meta-content domains that are copied into a new list.
        // Otherwise MovieDomain.getList maps the cursor directly.
        if(CheckCatalogUtil.isUCCatalog()) {
            movies = new ArrayList<>();
            movies.addAll(MetaContentDomain.getListOfMetaContent(getContext(), ContentWorker.getMoviesByGenresCursor(getContext(), ids)));
        } else {
            movies = MovieDomain.getList(ContentWorker.getMoviesByGenresCursor(getContext(), ids));
        }
        return movies;
    }
}
