/*
 * Finds a device location by asking the GPS and network providers each for one fresh update, then
 * reading each provider's last known fix and choosing between them by age. getBestLocation calls
 * getLocationByProvider once for each provider. That method checks the coarse-location permission
 * through PermissionSdkUtils and registers a single-update listener on the calling thread's
 * looper. When it had to create that looper, it blocks in Looper.loop until a delayed runnable
 * removes the listener and quits the looper. On such a thread one getBestLocation call can block
 * for two timeouts, about ten seconds.
 */
package tv.caldalin.android.sdk.internal.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public class LocationUtils {

    public static String TAG = "LOCATION";

    private static boolean gps_recorder_running = false;
    /**
     * Freshness window for getBestLocation: a fix whose time lies more than this many milliseconds
     * in the past counts as old.
     */
    private static long GPSCheckMilliSecsFromPrefs = 1000;
    static Timer gpsTimer;
    /**
     * Delay before the posted runnable removes the single-update listener and, on a thread whose
     * looper was created here, ends Looper.loop.
     */
    static final int MY_TIMEOUT_IN_MS = 5000;

    public static Location getBestLocation(Context context) {
        Location gpslocation = null;
        Location networklocation = null;

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider list is only checked for null and logged; both lookups below run either
        // way.
        List<String> providers = locationManager.getProviders(true);
        if (providers == null) {
            Log.d(TAG, "No location providers available.");
        }

        gpslocation = getLocationByProvider(context, LocationManager.GPS_PROVIDER);
        networklocation = getLocationByProvider(context, LocationManager.NETWORK_PROVIDER);

        if (gpslocation == null && networklocation == null) {
            Log.d(TAG, "No GPS or Network Location available.");
            return null;
        }
        if (gpslocation == null) {
            Log.d(TAG, "No GPS Location available.");
            return networklocation;
        }
        if (networklocation == null) {
            Log.d(TAG, "No Network Location available");
            return gpslocation;
        }
        // if we are here, both Location providers have returned a non-null
        // last location, so compare their ages.
        else {
            // Example: at now = 10,000 ms with the 1,000 ms window, old is 9,000. A GPS fix at
            // 8,500 is old and a network fix at 9,500 is current, so the network fix is returned.
            long old = System.currentTimeMillis() - getGPSCheckMilliSecsFromPrefs();
            boolean isGPSOld = gpslocation.getTime() < old;
            boolean isNetworkOld = networklocation.getTime() < old;
            // GPS>Network if GPS is up to date
            if (!isGPSOld) {
                Log.d(TAG, "Returning current GPS Location");
                return gpslocation;
            }
            // Network>GPS if Network is up to date but GPS is old
            if (!isNetworkOld) {
                Log.d(TAG, "GPS is old, Network is current, returning network");
                return networklocation;
            }
            // Both are old return newer of those two
            if (gpslocation.getTime() > networklocation.getTime()) {
                Log.d(TAG, "Both are old, returning gps(newer)");
                return gpslocation;
            } else {
                Log.d(TAG, "Both are old, returning network(newer)");
                return networklocation;
            }
        }
    }

    public static long getGPSCheckMilliSecsFromPrefs() {
        return LocationUtils.GPSCheckMilliSecsFromPrefs;
    }

    /**
     * It is created after the looper is prepared, so the no-argument Handler constructor binds it
     * to the calling thread's looper. The context is held only weakly.
     */
    private static class LocationHandler extends Handler {

        WeakReference<Context> mContext;

        LocationHandler(Context context) {
            mContext = new WeakReference<Context>(context);
        }
    }

    public static Location getLocationByProvider(Context context, String provider) {
        Location location = null;

        // Without the grant, no update is requested and null is returned even if a cached fix
        // exists.
        if (!isCheckPermissions(context)) {
            Log.d(TAG, "Permissions location dis");
            return null;
        }

        final LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            if (locationManager.isProviderEnabled(provider)) {
                // Must come before requestSingleUpdate and the handler below, since both bind to
                // this thread's looper. prepare is skipped if the thread already has one.
                final boolean ownLooper = Looper.myLooper() == null;
                if (ownLooper) {
                    Looper.prepare();
                }

                final LocationListener myListener = new LocationListener() {
                    public void onLocationChanged(Location location) {
                        Log.d(TAG, "onLocationChanged: " + location);
                        // The new fix is only logged. The listener unregisters itself, so at most
                        // one callback arrives, and the returned value comes from
                        // getLastKnownLocation below.
                        locationManager.removeUpdates(this);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Log.d(TAG, "onStatusChanged: " + provider + ", status: " + status + ", extras: " + extras);
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        Log.d(TAG, "onProviderEnabled: " + provider);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        Log.d(TAG, "onProviderDisabled: " + provider);
                    }
                };
                locationManager.requestSingleUpdate(provider, myListener, Looper.myLooper());

                LocationHandler handler = new LocationHandler(context);

                Runnable runnable = new Runnable() {

                    public void run() {
                        locationManager.removeUpdates(myListener);
                        if (ownLooper) {
                            Looper.myLooper().quit();
                        }
                    }
                };

                // On a thread that already had a looper, the runnable only unregisters the
                // listener later; nothing here waits for it.
                handler.postDelayed(runnable, MY_TIMEOUT_IN_MS);
                if (ownLooper) {
                    // Blocks this thread until the runnable quits the looper after
                    // MY_TIMEOUT_IN_MS, which gives the single update time to arrive.
                    Looper.loop();
                }

                // This can still be null if the provider never produced a fix.
                location = locationManager.getLastKnownLocation(provider);
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Cannot acces Provider " + provider);
        }

        return location;
    }

    /**
     * Only logs the location; the force flag is not read.
     */
    public static void doLocationUpdate(Location l, boolean force) {
        Log.d(TAG, "update received:" + l);
    }

    /**
     * Passes without checking the coarse-location grant only where runtime permissions are not supported.
     */
    private static boolean isCheckPermissions(Context context) {

        // checkIsAndroidSupportRuntimePermissions is true from API 21 on, so from there
        // ACCESS_COARSE_LOCATION must be granted.
        return !PermissionSdkUtils.checkIsAndroidSupportRuntimePermissions() ||
                PermissionSdkUtils.checkAccessLocation(context);
    }

    /**
     * Asks for a coarse fix with no altitude, bearing or speed, and allows cost and high power
     * use.
     */
    public static Criteria createCoarseCriteria() {

        Criteria c = new Criteria();
        c.setAccuracy(Criteria.ACCURACY_COARSE);
        c.setAltitudeRequired(false);
        c.setBearingRequired(false);
        c.setSpeedRequired(false);
        c.setCostAllowed(true);
        c.setPowerRequirement(Criteria.POWER_HIGH);
        return c;
    }

    /**
     * Returns a fixed 200 rather than a stored preference.
     */
    public static long getMinDistanceFromPrefs () {
        return 200;
    }
}
