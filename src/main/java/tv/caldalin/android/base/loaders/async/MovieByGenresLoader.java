/*
 * Loads movies for the given genre ids in the background. With isUCCatalog set, the genre cursor
 * is turned into meta-content domains and copied into a new list; otherwise MovieDomain.getList
 * builds plain movie objects from the same cursor.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaContentDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;

public class MovieByGenresLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {

    private long[] mGenresIds;

    public MovieByGenresLoader(Context context, long[] genresIds) {
        super(context);

        mGenresIds = genresIds;
    }

    @Override
    public List<MovieDomain> loadInBackgroundCustom() {
        return loadRecommended();
    }

    protected List<MovieDomain> loadRecommended() {
        // Both branches pass the same genre ids to the same cursor query, so only the conversion
        // of rows depends on the catalog mode.
        List<MovieDomain> list = null;
        if (CheckCatalogUtil.isUCCatalog()) {
            list = new ArrayList<>();
            // The UC result is copied into a fresh ArrayList, giving the caller a list it can
            // modify.
            list.addAll(MetaContentDomain.getListContentDomains(getContext(), ContentWorker.getMoviesByGenresCursor(mContext, mGenresIds)));
        } else
            list = MovieDomain.getList(ContentWorker.getMoviesByGenresCursor(mContext, mGenresIds));

        return list;
    }
}
