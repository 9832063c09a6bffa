/*
 * Loads a single movie by the given id. In UC catalog mode the details come from
 * ContentWorker.loadDetailsFromUC; otherwise MovieDomain.load reads the local provider row. The
 * same id is used for either source.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;

public class MovieByIdLoader extends BaseAsyncTaskLoader<MovieDomain> {
    private long mIdMovie;

    public MovieByIdLoader(Context context, long idMovie) {
        super(context);

        mIdMovie = idMovie;
    }

    @Override
    public MovieDomain loadInBackgroundCustom() throws Exception {
        return CheckCatalogUtil.isUCCatalog()
                ? ContentWorker.loadDetailsFromUC(mIdMovie, getContext())
                : MovieDomain.load(mContext.getContentResolver(), mIdMovie);
    }

}
