/*
 * Whole-pixel dp conversion built on DpPxUtils, plus checks of the running SDK level.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.os.Build;

public class UIUtils {

    private UIUtils() {
    }

    /**
     * Rounded to whole pixels, for view sizes.
     */
    public static int convertDpToPixel(float dp, Context context) {
        // For example, 7dp at 240 dpi is 10.5 px, which rounds to 11.
        return Math.round(DpPxUtils.convertDpToPixel(dp, context));
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
