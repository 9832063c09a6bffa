/*
 * Same retry loop as the movie loader, without rental periods or the purchased-movies refresh: it
 * calls the same ContentWorker movie load, retries until it succeeds, then broadcasts its own end
 * event. Its loading-complete broadcast is sent with no permission.
 */
package tv.caldalin.android.base.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import tv.caldalin.android.base.content.ContentWorker;

public class SerialsLoaderService extends IntentService {
    public static final String ACTION_SERIAL_LOADING_COMPLETE = "action_serial_loading_complete";
    public static final String EVENT_SERIAL_LOADER_RECEIVER = "event_serial_loader_receiver";
    private static final String TAG = SerialsLoaderService.class.getSimpleName();

    public SerialsLoaderService(){
        super(TAG);
    }
    public SerialsLoaderService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Loops on this worker thread with a 10-second pause after each failed attempt, so an
        // intent never completes while loading keeps failing.
        while(!load()) {}
        sendBroadcast(new Intent(EVENT_SERIAL_LOADER_RECEIVER));
    }

    private boolean load(){
        return updateMovie(this);
    }

    /**
     * True only when loading succeeded and a movies cursor opened; the cursor is closed at once.
     */
    public boolean getMovies(Context mContext) {
        boolean ret = false;

        boolean isLoaded = ContentWorker.loadMovies(mContext);
        if(isLoaded) {
            Cursor cursor = ContentWorker.getMoviesCursor(mContext);
            if (cursor != null) {
                sendBroadcast(new Intent(ACTION_SERIAL_LOADING_COMPLETE));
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
