package tv.caldalin.android.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resIdMessage) {
        show(context, context.getString(resIdMessage));
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
