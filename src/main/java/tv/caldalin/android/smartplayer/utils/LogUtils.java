/*
 * Wraps android.util.Log with one method per level, each taking a tag, a class whose simple name
 * becomes the tag, or a tag plus throwable. The first two forms forward to the third with a null
 * throwable. The third checks LOG_ENABLE, passes the tag through getTag and picks the Log call
 * with or without the throwable. Two helpers print or inspect the current call stack.
 */
package tv.caldalin.android.smartplayer.utils;

import android.os.Build;
import android.util.Log;

public class LogUtils {
    /**
     * Compile-time constant; setting it false turns every level method into a no-op.
     */
    public static final boolean LOG_ENABLE = true;
    /**
     * Stack depths read by getMethodName: the first only on API 21 exactly, the second on every
     * other level.
     */
    private static final int CLIENT_CODE_STACK_INDEX_ANDROID_5 = 3;
    private static final int CLIENT_CODE_STACK_INDEX_ANDROID_4 = 4;
    public static final String TAG = "SmartPlayer";

    public static void e(final String tag, final String msg) {
        e(tag, msg, null);
    }

    public static void i(final String tag, final String msg) {
        i(tag, msg, null);
    }

    public static void v(final String tag, final String msg) {
        v(tag, msg, null);
    }

    public static void d(final String tag, final String msg) {
        d(tag, msg, null);
    }

    public static void w(final String tag, final String msg) {
        w(tag, msg, null);
    }

    public static void e(final Class<?> clss, final String msg) {
        e(getSimpleName(clss), msg, null);
    }

    public static void i(final Class<?> clss, final String msg) {
        i(getSimpleName(clss), msg, null);
    }

    public static void v(final Class<?> clss, final String msg) {
        v(getSimpleName(clss), msg, null);
    }

    public static void d(final Class<?> clss, final String msg) {
        d(getSimpleName(clss), msg, null);
    }

    public static void w(final Class<?> clss, final String msg) {
        w(getSimpleName(clss), msg, null);
    }

    public static void printStackTrace() {
        // The exception is created only to capture the current stack; it is printed, never thrown.
        Exception e = new Exception();
        e.printStackTrace();
    }

    public static void e(final String tag, final String msg, final Throwable tr) {
        if (LOG_ENABLE) {
            // A null throwable picks the two-argument Log call; the same split appears in every
            // level.
            if (tr == null) {
                Log.e(getTag(tag), msg);
            } else {
                Log.e(getTag(tag), msg, tr);
            }
        }
    }

    public static void i(final String tag, final String msg, final Throwable tr) {
        if (LOG_ENABLE) {
            if (tr == null) {
                Log.i(getTag(tag), msg);
            } else {
                Log.i(getTag(tag), msg, tr);
            }
        }
    }

    public static void v(final String tag, final String msg, final Throwable tr) {
        if (LOG_ENABLE) {
            if (tr == null) {
                Log.v(getTag(tag), msg);
            } else {
                Log.v(getTag(tag), msg, tr);
            }
        }
    }

    public static void d(final String tag, final String msg, final Throwable tr) {
        if (LOG_ENABLE) {
            if (tr == null) {
                Log.d(getTag(tag), msg);
            } else {
                Log.d(getTag(tag), msg, tr);
            }
        }
    }

    public static void w(final String tag, final String msg, final Throwable tr) {
        if (LOG_ENABLE) {
            if (tr == null) {
                Log.w(getTag(tag), msg);
            } else {
                Log.w(getTag(tag), msg, tr);
            }
        }
    }

    /**
     * Returns the tag unchanged; every level method routes its tag through here.
     */
    public static String getTag(final String tag) {
        return tag;
    }

    public static String getMethodName() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Returns the method name at a fixed depth of the current thread's stack: index 3 on
        // Lollipop and 4 otherwise.
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ? ste[CLIENT_CODE_STACK_INDEX_ANDROID_5].getMethodName() : ste[CLIENT_CODE_STACK_INDEX_ANDROID_4].getMethodName());
    }

    public static String getSimpleName(final Class<?> clss) {
        // A null class throws NullPointerException here, so the class-based overloads need a
        // non-null argument.
        return clss.getSimpleName();
    }
}
