package tv.caldalin.android.base.utils;

import android.preference.PreferenceManager;

import java.util.List;

import tv.caldalin.android.base.app.BaseApp;

/**
 * The app's shared preferences, kept encrypted through SecurePreferences. SecurePreferences shares
 * one Cipher between reads and writes, so every call here is synchronized.
 */
public class PreferenceUtils {

    private static final String KEY_PIN = "key_pin";
    private static final String KEY_LOGIN_FOR_FAVOURITES = "key_login_for_favourites";
    private static final String KEY_GCM_TOKEN = "gcm_token";

    private static SecurePreferences sPreferences;

    private PreferenceUtils() {
    }

    private static SecurePreferences prefs() {
        if (sPreferences == null) {
            sPreferences = new SecurePreferences(
                    PreferenceManager.getDefaultSharedPreferences(BaseApp.getInstance()));
        }
        return sPreferences;
    }

    public static synchronized boolean contains(String key) {
        return prefs().containsKey(key);
    }

    public static synchronized void remove(String key) {
        prefs().removeValue(key);
    }

    public static synchronized String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static synchronized void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static synchronized boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static synchronized void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    public static synchronized int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue, true);
    }

    public static synchronized void putInt(String key, int value) {
        prefs().putInt(key, value);
    }

    public static synchronized long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue, true);
    }

    public static synchronized void putLong(String key, long value) {
        prefs().putLong(key, value);
    }

    public static synchronized List<Long> getLongList(String key) {
        return prefs().getLongList(key);
    }

    public static synchronized void putLongList(String key, long[] value) {
        prefs().putLongList(key, value);
    }

    /**
     * The master profile's pin; "" when none is stored.
     */
    public static String getPin() {
        return getString(KEY_PIN, "");
    }

    public static void putPin(String pin) {
        putString(KEY_PIN, pin);
    }

    /**
     * The account login that favourites are stored under; "" before the first login.
     */
    public static String getKeyLoginForFavourites() {
        return getString(KEY_LOGIN_FOR_FAVOURITES, "");
    }

    public static void putKeyLoginForFavourites(String login) {
        putString(KEY_LOGIN_FOR_FAVOURITES, login);
    }

    /**
     * The GCM token that RegistrationIntentService stores; "" when there is none.
     */
    public static String getGcmRegId() {
        return getString(KEY_GCM_TOKEN, "");
    }
}
