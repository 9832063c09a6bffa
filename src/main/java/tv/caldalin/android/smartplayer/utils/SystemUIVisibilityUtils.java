/*
 * Adapts the player controller padding and the window's system UI flags to full-screen playback,
 * only on API 17 and up. setPadding reserves the status bar height at the top and the navigation
 * bar height at either the right or the bottom. toggleFullScreenSystemUI combines layout flags
 * that depend on full screen alone with hide flags that also need the controls hidden, then sets
 * the result on the activity's decor view.
 */
package tv.caldalin.android.smartplayer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class SystemUIVisibilityUtils {

    public static void setPadding(Context context, RelativeLayout topAndBottomController, PlayerScreenUtils playerScreenUtils, boolean openFullScreen) {
        // Below API 17 neither branch runs, and the existing padding stays.
        if (isSupportStatusBarHiding()) {
            if (openFullScreen) {
                if (topAndBottomController != null) {
                    // The navigation bar height goes to the right or the bottom padding, never
                    // both, since the two helpers test opposite results of
                    // hasNavigationBarBelowContent.
                    topAndBottomController.setPadding(0, playerScreenUtils.getStatusBarHeight(), getControllerPaddingRight(context, playerScreenUtils), getControllerPaddingBottom(context, playerScreenUtils));
                }

            } else {
                if (topAndBottomController != null) {
                    topAndBottomController.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    private static int getControllerPaddingRight(Context context, PlayerScreenUtils playerScreenUtils) {
        return playerScreenUtils.hasNavigationBar(context) && !hasNavigationBarBelowContent(context) ? playerScreenUtils.getNavigationBarHeight(context) : 0;
    }

    private static int getControllerPaddingBottom(Context context, PlayerScreenUtils playerScreenUtils) {
        return playerScreenUtils.hasNavigationBar(context) && hasNavigationBarBelowContent(context) ? playerScreenUtils.getNavigationBarHeight(context) : 0;
    }

    /**
     * Treats the bar as movable on a non-square screen whose smallest width is under 600dp; a
     * movable bar sits below the content only in portrait. A 360dp phone at 1920x1080 in landscape
     * returns false, so the bar height pads the right side.
     */
    private static boolean hasNavigationBarBelowContent(Context context) {
        Resources res = context.getResources();
        Configuration cfg = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        boolean canMove = (dm.widthPixels != dm.heightPixels && cfg.smallestScreenWidthDp < 600);
        return (!canMove || dm.widthPixels < dm.heightPixels);
    }

    public static void toggleFullScreenSystemUI(Context context, boolean controlsVisible, boolean openFullScreen) {
        if (isSupportStatusBarHiding()) {
            // The context must be a FragmentActivity, or the cast throws ClassCastException.
            View decorView = ((FragmentActivity) context).getWindow().getDecorView();
            // Building from 0 clears flags from earlier calls, so showing the controls in full
            // screen leaves only the layout flags.
            int uiOptions = 0;
            uiOptions |= toggleFullScreenSystemUIOver(context, openFullScreen);
            uiOptions |= toggleFullScreenSystemUIVisibility(context, controlsVisible, openFullScreen);
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private static boolean isSupportStatusBarHiding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private static int toggleFullScreenSystemUIOver(Context context, boolean openFullScreen) {
        int uiOptions = 0;
        if (openFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        }
        return uiOptions;
    }

    private static int toggleFullScreenSystemUIVisibility(Context context, boolean controlsVisible, boolean openFullScreen) {
        View decorView = ((FragmentActivity) context).getWindow().getDecorView();
        int uiOptions = 0;
        // Bars are hidden only when full screen is on and the controls are not shown.
        if (!controlsVisible) {
            if (openFullScreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }
            }
        }
        return uiOptions;
    }
}
