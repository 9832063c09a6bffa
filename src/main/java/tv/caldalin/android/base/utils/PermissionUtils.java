/*
 * Wraps runtime permission checks and requests for coarse location and external storage writes,
 * each tied to a fixed request code. Requests go through a Fragment. checkRequestPermissionsResult
 * turns the grant array returned for those codes into PermResult callbacks.
 */
package tv.caldalin.android.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * Request codes passed to requestPermissions and matched again in
     * checkRequestPermissionsResult.
     */
    public final static int REQUEST_LOCATION = 0;
    public final static int REQUEST_SD_CARD = 1;
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static String[] PERMISSIONS_SD_CARD = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True on API level 23 and above, where permissions are granted at run time.
     */
    public static boolean checkIsAndroidSupportRuntimePermissions() {
        return Build.VERSION.SDK_INT > 22;
    }

    public static boolean checkAccessLocation(Context ctx) {
        // Only the first entry is checked; each permission array holds a single permission.
        return ContextCompat.checkSelfPermission(ctx, PERMISSIONS_LOCATION[0]) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShownRationaleLocationRequest(Activity ctx) {
        return
                ActivityCompat.shouldShowRequestPermissionRationale(ctx, PERMISSIONS_LOCATION[0]);
    }

    public static void requestPermissionsLocation(Fragment fragment) {
        requestPermissionsByFragment(fragment, PERMISSIONS_LOCATION, REQUEST_LOCATION);
    }


    public static boolean checkAccessSdCard(Context ctx) {
        return ContextCompat.checkSelfPermission(ctx, PERMISSIONS_SD_CARD[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike the location variant, this asks the Fragment rather than an Activity.
     */
    public static boolean shouldShownRationaleSdCardRequest(Fragment fragment) {
        return
                fragment.shouldShowRequestPermissionRationale(PERMISSIONS_SD_CARD[0]);
    }

    public static void requestPermissionsSdCard(Fragment fragment) {
        requestPermissionsByFragment(fragment, PERMISSIONS_SD_CARD, REQUEST_SD_CARD);
    }

    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, int requestId){
        fragment.requestPermissions(permissions, requestId);
    }

    public static boolean verifyPermission(int grantResult) {
        return verifyPermissions(new int[]{grantResult});
    }

    /**
     * An empty array, which Android delivers when the request is interrupted, counts as denied;
     * otherwise a single denial makes the whole result false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermResult {
        void granted(int requestId);

        void notGranted(int requestId);
    }

    /**
     * Returns true only for the two codes defined here, after calling granted or notGranted. Any
     * other code returns false without a callback, so the caller can handle it.
     */
    public static boolean checkRequestPermissionsResult(int requestCode, @NonNull int[] grantResults, PermResult result) {
        switch (requestCode) {
            case REQUEST_LOCATION:
            case REQUEST_SD_CARD:
                if (verifyPermissions(grantResults)) {
                    result.granted(requestCode);
                } else {
                    result.notGranted(requestCode);
                }
                return true;
        }
        return false;
    }
}
