/*
 * Loads a cursor of purchased movies on the loader's background thread. loadInBackground delegates
 * to loadMovies, which queries ContentWorker with the loader's context.
 */
package tv.caldalin.android.base.loaders.cursors;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import tv.caldalin.android.base.content.ContentWorker;

/**
 * Лоадер купленных фильмов
 */
public class PurchaisedMoviesCursorLoader extends CursorLoader {

    public PurchaisedMoviesCursorLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        return loadMovies();
    }

    public Cursor loadMovies() {
        Cursor movieCursor = null;
        movieCursor = ContentWorker.getPurchasedMoviesCursor(getContext());
        return movieCursor;
    }
}
