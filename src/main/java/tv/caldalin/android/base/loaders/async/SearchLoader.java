/*
 * Runs a search on a background thread, choosing by type between an EPG search and a movie search
 * through ContentWorker. The constructor takes the query text from the bundle, and loadSearch
 * dispatches on the type constant.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ISearchItem;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.DuplicateEntityUtils;

/**
 * Loader for get search data.
 */
public class SearchLoader extends BaseAsyncTaskLoader<List<? extends ISearchItem>> {

    /**
     * The accepted values for the search type, which select the branch in loadSearch.
     */
    public static final int SEARCH_EPG = 0;
    public static final int SEARCH_MOVIE = 1;

    private int mSearchType = 0;
    private String mSearchText;

    public SearchLoader(Context context, int searchType, Bundle bundle) {
        super(context);
        mSearchType = searchType;
        // Reads the query text from the bundle under the "base_arg_value" key. If the key is
        // absent, the text is null.
        mSearchText = bundle.getString("base_arg_value");
    }

    @Override
    public List<? extends ISearchItem> loadInBackgroundCustom() {
        return loadSearch(mSearchType, mSearchText);
    }

    public List<? extends ISearchItem> loadSearch(int searchType, String searchText) {
        List<? extends ISearchItem> result = null;
        // A type other than the two constants matches no case, so the result stays null.
        switch (searchType) {
            case SEARCH_EPG:
                result = loadWebSearchEpg(searchText);
                break;
            case SEARCH_MOVIE:
                result = loadDbSearchMovies(searchText);
                break;
        }
        return result;
    }

    /**
     * Both search sources are protected so that subclasses can replace either one.
     */
    protected List<? extends ISearchItem> loadWebSearchEpg(String searchText) {
        return ContentWorker.getEpgsForSearching(mContext, searchText);
    }

    protected List<? extends ISearchItem> loadDbSearchMovies(String searchText) {
        return ContentWorker.getMoviesForSearching(mContext, searchText);
    }

    private List<? extends ISearchItem> createDoublicates(String searchText) {
        return DuplicateEntityUtils.duplicateList(ContentWorker.getMoviesForSearching(mContext, searchText), 101);
    }

}
