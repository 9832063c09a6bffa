/*
 * Loads movies for the given genre ids and picks the conversion by catalog mode. With isUCCatalog
 * set, the genre cursor is turned into meta-content domains; otherwise it is turned into plain
 * MovieDomain objects.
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

public class MainPageMoviesLoader extends BaseAsyncTaskLoader<List<MovieDomain>> {
    /**
     * from and to start at zero and can be changed only through the accessors below.
     */
    int from=0;
    int to=0;
	private long[] mGenresIds;

	public MainPageMoviesLoader(Context context, long[] genresIds) {
		super(context);

		mGenresIds = genresIds;
	}

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
	public List<MovieDomain> loadInBackgroundCustom() {
		return loadRecommended();
	}

    /**
     * Both branches query the same genre cursor; only the way its rows become MovieDomain objects
     * differs.
     */
    protected List<MovieDomain> loadRecommended() {
        List<MovieDomain> list = null;
        if (CheckCatalogUtil.isUCCatalog()) {
            // In this branch the converted items are copied into a new ArrayList, so the caller
            // gets a list that can be modified.
            list = new ArrayList<>();

            list.addAll(MetaContentDomain.getListContentDomains(getContext(),
                    ContentWorker.getMoviesByGenresCursor(mContext, mGenresIds)));

        } else {
            list = MovieDomain.getList(ContentWorker.getMoviesByGenresCursor(mContext, mGenresIds));
        }

        return list;
    }
}
