/*
 * Reports whether the active network is connected or connecting, using the platform connectivity
 * service.
 */
package tv.caldalin.android.smartplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectUtils {
    public static boolean isOnline(Context context) {
        // Starts true, so a null context counts as online; only a missing or idle active network
        // gives false.
        boolean connected = true;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                connected = false;
            }
        }
        return connected;
    }
}
