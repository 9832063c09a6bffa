/*
 * Searches movies on the loader's background thread by passing the ids and search string fixed at
 * construction to ContentWorker's filter query.
 */
package tv.caldalin.android.base.loaders.cursors;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import tv.caldalin.android.base.content.ContentWorker;

/**
 * Лоадер поиска фильмов
 */
public class SearchMoviesCursorLoader extends CursorLoader {

    private long[] ids;

    private final String searchStr;

    public SearchMoviesCursorLoader(Context context, long[] ids, String searchStr) {
        super(context);
        this.ids = ids;
        this.searchStr = searchStr;
    }

    @Override
    public Cursor loadInBackground() {
        return search(ids, searchStr);
    }

    /**
     * Поиск фильмов
     *
     * @param ids UID фильмов
     * @return Cursor
     */
    private Cursor search(long[] ids, String searchStr) {
        // Both arguments are forwarded unchanged, so ContentWorker decides how null or empty
        // values are treated.
        return ContentWorker.searchMoviesByFilter(getContext(), ids, searchStr);
    }
}
