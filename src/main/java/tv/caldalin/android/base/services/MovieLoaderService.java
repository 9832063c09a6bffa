/*
 * Loads rental periods and then the movie catalogue in a background service, retrying until both
 * succeed, then refreshes purchased movies and broadcasts the end event. A successful catalogue
 * load also emits a loading-complete broadcast limited by the app's broadcast permission, so two
 * broadcasts go out per run.
 */
package tv.caldalin.android.base.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.managers.PurchasedMoviesManager;

public class MovieLoaderService extends IntentService {
    public static final String ACTION_MOVIES_LOADING_COMPLETE = "action_movies_loading_complete";
    public static final String EVENT_MOVIE_LOADER_RECEIVER = "event_movie_loader_receiver";
    private static final String TAG = MovieLoaderService.class.getSimpleName();

    public MovieLoaderService(){
        super(TAG);
    }
    public MovieLoaderService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Blocks this worker thread until load succeeds; only a failed movie load waits 10 seconds
        // before the next try.
        while(!load()) {}
        PurchasedMoviesManager.getInstance(getApplicationContext()).update();
        sendBroadcast(new Intent(EVENT_MOVIE_LOADER_RECEIVER));
    }

    /**
     * Rental periods must load before movies are attempted; a failure there returns false at once,
     * with no wait.
     */
    private boolean load(){
        boolean loaded = false;
        loaded = ContentWorker.loadRentalPeriods(this);

        if(!loaded)
            return false;

        return updateMovie(this);
    }

    /**
     * Success means the movie load reported true and a cursor over the stored movies could be
     * opened; the cursor serves only as a check and is closed right away.
     */
    public boolean getMovies(Context mContext) {
        boolean ret = false;

        boolean isLoaded = ContentWorker.loadMovies(mContext);
        if(isLoaded) {
            Cursor cursor = ContentWorker.getMoviesCursor(mContext);
            if (cursor != null) {
                sendBroadcast(new Intent(ACTION_MOVIES_LOADING_COMPLETE), BaseApp.getInstance().getBroadcastPermission());
                cursor.close();
                ret = true;
            }
        }
        return ret;
    }

    public boolean updateMovie(Context context) {
        boolean ret = false;
        if (!getMovies(context)) {
            try {
                // Pause before the caller's next retry.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }
}
