// Stand-in for ExoPlayer r1's Util (com.google.android.exoplayer.util), which no package registry
// serves: only the members the project calls.
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    /** The device's API level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /**
     * A User-Agent naming the application, its version and the device's Android release, e.g.
     * "Lime/4.0.29 (Linux; Android 15)". An unknown version is given as "?".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        return applicationName + "/" + (versionName != null ? versionName : "?")
                + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
