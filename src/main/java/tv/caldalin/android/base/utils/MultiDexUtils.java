/*
 * Installs MultiDex only below Lollipop; from API 21 onward the runtime loads multiple dex files
 * itself.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

public class MultiDexUtils {

    public static void initMultiDexIfNecessary(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(context);
        }
    }
}
