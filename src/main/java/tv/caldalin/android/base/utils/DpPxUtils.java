package tv.caldalin.android.base.utils;

import android.content.Context;

public class DpPxUtils {

    private DpPxUtils() {
    }

    /**
     * Device-independent pixels to pixels for the screen density, e.g. 7dp gives 14px at xhdpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
