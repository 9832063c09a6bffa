/*
 * Loads a cursor of movies matching the genre ids given at construction, querying ContentWorker on
 * the loader's background thread each time it loads.
 */
package tv.caldalin.android.base.loaders.cursors;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import tv.caldalin.android.base.content.ContentWorker;

/**
 * Лоадер поиска фильмов
 */
public class SearchMoviesByGenresCursorLoader
    extends CursorLoader
{
    private long[] ids;

    public SearchMoviesByGenresCursorLoader(Context context, long[] ids) {
        super(context);
        this.ids = ids;
    }

    @Override
    public Cursor loadInBackground() {

        return ContentWorker.getMoviesByGenresCursor(getContext(), ids);

    }
}
