/*
 * Stores three display settings, an alternative flag, an ignore-DRM-SL flag and an int decoding
 * type, as one JSON string under "data" in the private "display" SharedPreferences file, with each
 * boolean written as 1 or 0. Each static accessor loads through fromPreferences. Each setter reads
 * the stored values again, changes one field and saves the whole object, so the other two settings
 * are kept. ChangeMonitor passes writes to the stored key on to one registered listener.
 */
package tv.caldalin.android.smartplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.caldalin.android.smartplayer.utils.LogUtils;

public class DisplayPreference {
	public static String TAG = DisplayPreference.class.getSimpleName();

	public boolean alternative;
	public boolean ignoreDrmSL;
	public int decodingType;

	private static final String PREFERENCE_NAME = "display";
	private static final String PREFERENCE_KEY = "data";

	private interface JsonKeys {
		String ALTERNATIVE = "alternative";
		String IGNORE_DRM_SL = "ignore_drm_sl";
		String DECODING_TYPE = "decoding_type";
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A missing or empty string gives defaults. Unparsable JSON clears the whole "display" file
	 * and then returns defaults.
	 */
	public static DisplayPreference fromPreferences(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String data = prefs.getString(PREFERENCE_KEY, null);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				return new DisplayPreference(json);
			} catch (JSONException ex) {
				// corrupted data, delete and fall back to defaults
				prefs.edit().clear().commit();
			}
		}
		return new DisplayPreference(context);
	}

	/**
	 * True once any string is stored under "data", even one that would not parse. This lets
	 * callers tell saved settings apart from the defaults fromPreferences would build.
	 */
	public static boolean contains(Context context) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.contains(PREFERENCE_KEY);
	}

	public static void remove(Context context) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().remove(PREFERENCE_KEY).commit();
	}

	/**
	 * Defaults: alternative off, ignoreDrmSL on, decodingType 0.
	 */
	public DisplayPreference(Context _context) {
		this.alternative = false;
		this.ignoreDrmSL = true;
		this.decodingType = 0;
	}

	/**
	 * Only the int 1 reads as true. A missing key gives 0 and so false, which means a stored
	 * object without "ignore_drm_sl" loads false even though the default is true.
	 */
	private DisplayPreference(JSONObject json) throws JSONException {
		this.alternative = (1 == json.optInt(JsonKeys.ALTERNATIVE));
		this.decodingType = json.optInt((JsonKeys.DECODING_TYPE));
		this.ignoreDrmSL = (1 == json.optInt(JsonKeys.IGNORE_DRM_SL));
	}

	public void save(Context context) throws JSONException {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(PREFERENCE_KEY, asJson().toString()).commit();
	}

	/**
	 * Writes booleans as 1 or 0 to match the 1 == test the JSON constructor uses when reading.
	 */
	private JSONObject asJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put(JsonKeys.ALTERNATIVE, (alternative ? 1 : 0));
		json.put(JsonKeys.DECODING_TYPE, decodingType);
		json.put(JsonKeys.IGNORE_DRM_SL, (ignoreDrmSL ? 1 : 0));

		return json;
	}

	@Override
	public String toString() {
		return "UserAccount [alternative=" + alternative + "], ignoreDrmSL=" + ignoreDrmSL + "]";
	}

	public static boolean isAlternative(Context context) {
		DisplayPreference userAccount = fromPreferences(context);
		return userAccount.alternative;
	}

	/**
	 * Changes only the alternative flag and saves all three fields. A JSONException is printed and
	 * swallowed, so the caller gets no error.
	 */
	public static void saveAlternative(Context context, boolean alternative) {

		DisplayPreference userAccount = fromPreferences(context);
		userAccount.alternative = alternative;

		try {
			userAccount.save(context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isIgnoreDRMSL(Context context) {
		DisplayPreference userAccount = fromPreferences(context);
		return userAccount.ignoreDrmSL;
	}

	/**
	 * Does the same read, change one field and save as saveAlternative, for the ignore flag.
	 */
	public static void setIgrnoreDrmSL(Context context, boolean ignore_drm_sl) {

		DisplayPreference userAccount = fromPreferences(context);
		userAccount.ignoreDrmSL = ignore_drm_sl;

		try {
			userAccount.save(context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static int getDecodingType(Context context) {
		DisplayPreference userAccount = fromPreferences(context);
		return userAccount.decodingType;
	}

	/**
	 * Replaces only the decoding type and keeps both stored flags.
	 */
	public static void saveDecodingType(Context context, int decodingType) {

		DisplayPreference userAccount = fromPreferences(context);
		userAccount.decodingType = decodingType;

		try {
			userAccount.save(context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds at most one listener. A second register, or unregister with none set, throws
	 * IllegalStateException. The caller must keep this monitor referenced, because
	 * SharedPreferences does not hold its listeners strongly.
	 */
	public static class ChangeMonitor implements SharedPreferences.OnSharedPreferenceChangeListener {
		private OnUserAccountChangeListener listener;

		public void register(Context context, OnUserAccountChangeListener listener) {
			if (this.listener != null) {
				throw new IllegalStateException("Already registered");
			}
			this.listener = listener;
			getPrefs(context).registerOnSharedPreferenceChangeListener(this);
		}

		public void unregister(Context context) {
			if (listener == null) {
				throw new IllegalStateException("Not registered");
			}
			getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
			listener = null;
		}

		/**
		 * Only changes to "data" reach the listener; other keys, including null, are ignored.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			LogUtils.d(TAG, "onSharedPreferenceChanged(" + sharedPreferences + "," + key + ")");
			if (PREFERENCE_KEY.equals(key)) {
				listener.onUserAccountChanged();
			}
		}
	}

	public static interface OnUserAccountChangeListener {
		public void onUserAccountChanged();
	}

}
