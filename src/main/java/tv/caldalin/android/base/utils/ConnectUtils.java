/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * system connectivity service.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectUtils {
	public static boolean isOnline(Context context) {
		if (context != null) {
		    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    return netInfo != null && netInfo.isConnectedOrConnecting();
		}
		// A null context is treated as online.
		return true;
	}

}
