/*
 * Static checks that report whether the device runs API 21 (Lollipop) or later, and whether the
 * given context holds ACCESS_COARSE_LOCATION.
 */
package tv.caldalin.android.sdk.internal.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public abstract class PermissionSdkUtils {

    public static boolean checkIsAndroidSupportRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * This is protected, so code outside subclasses must sit in this package to call it, as
     * LocationUtils does.
     */
    protected static boolean checkAccessLocation(Context context) {

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


}
