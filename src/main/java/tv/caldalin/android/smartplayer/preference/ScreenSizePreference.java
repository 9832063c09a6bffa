/*
 * Stores a screen height and width as one JSON string under "data" in the private "screen_size"
 * SharedPreferences file, and can be passed between components as a Parcelable. fromPreferences
 * loads the stored pair, or falls back to 0 by 0 when nothing valid is stored. save writes both
 * values back. ChangeMonitor passes writes to the stored key on to one registered listener.
 */
package tv.caldalin.android.smartplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.caldalin.android.smartplayer.utils.LogUtils;

public class ScreenSizePreference implements Parcelable {
	public static final String TAG = ScreenSizePreference.class.getSimpleName();

	public static final String DEVICE_TYPE_ANDROID = "ANDROID";
	public static final String DEVICE_TYPE_IPAD =  "IPAD";
	public static final String DEVICE_TYPE_SNETWORK = "SNETWORK";

	public int height;
	public int width;

	private static final String PREFERENCE_NAME = "screen_size";
	private static final String PREFERENCE_KEY = "data";

	private interface JsonKeys {
		String HEIGHT = "height";
		String WIDTH = "width";
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A missing or empty string gives 0 by 0. Unparsable JSON clears the whole "screen_size" file
	 * first, so later loads also return defaults until something is saved.
	 */
	public static ScreenSizePreference fromPreferences(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String data = prefs.getString(PREFERENCE_KEY, null);
		if (!TextUtils.isEmpty(data)) {
			try { 
				JSONObject json = new JSONObject(data);
				return new ScreenSizePreference(json);
			} catch (JSONException ex) {
				// corrupted data, delete and fall back to defaults
				prefs.edit().clear().commit();
			}
		}
		return new ScreenSizePreference();
	}

	public static void remove(Context context) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().remove(PREFERENCE_KEY).commit();
	}

	/**
	 * Zero defaults match what optInt gives for a missing key, so a stored object missing "width"
	 * also loads width 0.
	 */
	public ScreenSizePreference() {
		this.height = 0;
		this.width = 0;
	}

	/**
	 * Reads height first and then width, the same order writeToParcel uses; the two orders must
	 * stay the same.
	 */
	private ScreenSizePreference(Parcel in) {
		height = in.readInt();
		width = in.readInt();
	}

	private ScreenSizePreference(JSONObject json) throws JSONException {
		this.height = json.optInt(JsonKeys.HEIGHT);
		this.width = json.optInt(JsonKeys.WIDTH);
	}

	/**
	 * Overwrites the stored string with both fields and commits synchronously; this triggers
	 * ChangeMonitor for "data".
	 */
	public void save(Context context) throws JSONException {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(PREFERENCE_KEY, asJson().toString()).commit();
	}

	private JSONObject asJson() throws JSONException {
		JSONObject json = new JSONObject();		
		json.put(JsonKeys.HEIGHT, height);
		json.put(JsonKeys.WIDTH, width);
		return json;
	}

	public static final Parcelable.Creator<ScreenSizePreference> CREATOR = new Parcelable.Creator<ScreenSizePreference>() {
		public ScreenSizePreference createFromParcel(Parcel in) {
			return new ScreenSizePreference(in);
		}

		public ScreenSizePreference[] newArray(int size) {
			return new ScreenSizePreference[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(height);
		out.writeInt(width);
	}

	@Override
	public String toString() {
		return "UserAccount [height=" + height + ", width=" + width + "]";
	}
	
	/**
	 * Holds at most one listener. A second register, or unregister with none set, throws
	 * IllegalStateException. Keep the monitor referenced while registered, since SharedPreferences
	 * holds listeners only weakly.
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
			if (this.listener == null) {
				throw new IllegalStateException("Not registered");
			}
			getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
			this.listener = null;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Logs every change, but only the key "data" reaches the listener.
			LogUtils.d(TAG, "onSharedPreferenceChanged(" + sharedPreferences + "," + key + ")");
			if (PREFERENCE_KEY.equals(key)) {
				listener.onUserAccountChanged();
			}
		}
	}

	public interface OnUserAccountChangeListener {
		void onUserAccountChanged();
	}

}
