/*
 * Picks the threshold once, when the class loads. Every method then passes its fixed priority
 * through isOn before calling android.util.Log.
 */
package tv.caldalin.android.base.utils;

import android.util.Log;

import tv.caldalin.android.base.BuildConfig;

/**
 * android.util.Log behind the build switches: nothing is written unless BuildConfig.LOGGER_USE is
 * set, and then only messages at BuildConfig.LOGGER_LEVEL or above (VERBOSE, DEBUG, INFO, WARN,
 * ERROR; NONE or an unknown name writes nothing).
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";
    /**
     * Evaluated once from the build config, so the threshold cannot change while the app runs.
     */
    private static final int LEVEL = levelOf(BuildConfig.LOGGER_LEVEL);

    private Logger() {
    }

    static int levelOf(String name) {
        if ("VERBOSE".equalsIgnoreCase(name)) {
            return Log.VERBOSE;
        } else if ("DEBUG".equalsIgnoreCase(name)) {
            return Log.DEBUG;
        } else if ("INFO".equalsIgnoreCase(name)) {
            return Log.INFO;
        } else if ("WARN".equalsIgnoreCase(name)) {
            return Log.WARN;
        } else if ("ERROR".equalsIgnoreCase(name)) {
            return Log.ERROR;
        }
        // No Log priority reaches Integer.MAX_VALUE, so isOn stays false for every message when
        // the level is unknown.
        return Integer.MAX_VALUE;
    }

    private static boolean isOn(int priority) {
        // For example, with the level at WARN, i() is dropped because INFO < WARN, while e()
        // passes because ERROR >= WARN.
        return BuildConfig.LOGGER_USE && priority >= LEVEL;
    }

    public static void v(String msg) {
        if (isOn(Log.VERBOSE)) {
            Log.v(DEFAULT_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isOn(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isOn(Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        // Uses DEFAULT_TAG and keeps the same ERROR check as the tagged overload.
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isOn(Log.ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isOn(Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }
}
