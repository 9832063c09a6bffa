/*
 * A background thread that makes one attempt to report the device position. run asks LocationUtils
 * for the best available Location and passes it to the DAO's sendGeoLocation, or logs a warning
 * when no location is found.
 */
package tv.caldalin.android.sdk.internal.geo;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import tv.caldalin.android.sdk.internal.utils.LocationUtils;
import tv.caldalin.android.sdk.sdp.dao.BasicDAO;

public class AsyncGeoThread extends Thread {

    private Context context;
    private BasicDAO dao;

    public AsyncGeoThread(Context context, BasicDAO dao) {
        this.context = context;
        this.dao = dao;
    }

    public void run() {
        try {
            Location location = LocationUtils.getBestLocation(context);
            if (location != null) {
                dao.sendGeoLocation(location);
            } else {
                Log.w(LocationUtils.TAG, "location is null");
            }
        } catch (Throwable th) {
            // Any failure, including an unchecked error, is only logged, so the caller gets no
            // signal.
            Log.w(LocationUtils.TAG, th);
        }
    }

}
