/*
 * Stores a video display choice (a type, normally one of the three TYPE_ constants, plus a video
 * width and height) as one JSON string under the key "data" in the private "aspect_ratio"
 * SharedPreferences file, and can be passed between components as a Parcelable. Every static
 * getter and setter goes through fromPreferences, so each call reads and parses the stored JSON
 * again. Each setter loads the current values, changes one field and writes the whole object back.
 * ChangeMonitor passes writes to the stored key on to one listener, and must be registered before
 * it can be unregistered.
 */
package tv.caldalin.android.smartplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.caldalin.android.smartplayer.utils.IntSizeUtils;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public class AspectRatioPreference implements Parcelable {
	public static String TAG = AspectRatioPreference.class.getSimpleName();

	/**
	 * Values for the type field; the default constructor's type 0 equals TYPE_LETTER_BOX.
	 */
	public static final int TYPE_LETTER_BOX = 0;
	public static final int TYPE_PAN_SCAN_WIDTH = 1;
	public static final int TYPE_PAN_SCAN_HEIGHT = 2;
	
	public int type;
	public int videoWidth;
	public int videoHeight;

	private static final String PREFERENCE_NAME = "aspect_ratio";
	private static final String PREFERENCE_KEY = "data";

	private interface JsonKeys {
		String TYPE = "type";
		
		String VIDEO_WIDTH = "video_width";
		String VIDEO_HEIGHT = "video_height";
	}
	
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * A missing or empty string gives defaults. Unparsable JSON makes clear() erase every key in
	 * the "aspect_ratio" file, not only "data", before the defaults are returned; commit() writes
	 * synchronously.
	 */
	public static AspectRatioPreference fromPreferences(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String data = prefs.getString(PREFERENCE_KEY, null);
		if (!TextUtils.isEmpty(data)) {
			try { 
				JSONObject json = new JSONObject(data);
				return new AspectRatioPreference(json);
			} catch (JSONException ex) {
				// corrupted data, delete and fall back to defaults
				prefs.edit().clear().commit();
			}
		}
		return new AspectRatioPreference(context);
	}

	public static void remove(Context context) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().remove(PREFERENCE_KEY).commit();
	}

	/**
	 * Defaults used when nothing valid is stored: type 0 and -2 for both dimensions.
	 */
	public AspectRatioPreference(Context _context) {
		type = 0;
		videoWidth = -2;
		videoHeight = -2;
	}
	
	/**
	 * Reads in the order writeToParcel writes: type, width, height. Changing one order without the
	 * other swaps values between fields.
	 */
	private AspectRatioPreference(Parcel in) {
		type = in.readInt();
		videoWidth = in.readInt();
		videoHeight = in.readInt();
	}

	/**
	 * optInt gives 0 for a missing or non-numeric key, so a stored object without "video_width"
	 * loads width 0, not the -2 the default constructor sets.
	 */
	private AspectRatioPreference(JSONObject json) throws JSONException {
		this.type = json.optInt(JsonKeys.TYPE);
		
		this.videoWidth = json.optInt(JsonKeys.VIDEO_WIDTH);
		this.videoHeight = json.optInt(JsonKeys.VIDEO_HEIGHT);
	}

	/**
	 * Replaces the whole stored string with all three current fields, which a registered
	 * ChangeMonitor sees as a change to "data".
	 */
	public void save(Context context) throws JSONException {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(PREFERENCE_KEY, asJson().toString()).commit();
	}

	private JSONObject asJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(JsonKeys.TYPE, type);
		
		json.put(JsonKeys.VIDEO_WIDTH, videoWidth);
		json.put(JsonKeys.VIDEO_HEIGHT, videoHeight);
		
		return json;
	}

	public static final Parcelable.Creator<AspectRatioPreference> CREATOR = new Parcelable.Creator<AspectRatioPreference>() {
		public AspectRatioPreference createFromParcel(Parcel in) {
			return new AspectRatioPreference(in);
		}

		public AspectRatioPreference[] newArray(int size) {
			return new AspectRatioPreference[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		
		out.writeInt(videoWidth);
		out.writeInt(videoHeight);
	}

	@Override
	public String toString() {
		return "UserAccount [type=" + type + "]";
	}
	
	/**
	 * Each of these getters parses the stored JSON again; call fromPreferences once when several
	 * fields are needed together.
	 */
	public static int getType(Context context) {
		AspectRatioPreference userAccount = fromPreferences(context);
		return userAccount.type;
	}
	
	public static int getVideoWidth(Context context) {
		AspectRatioPreference userAccount = fromPreferences(context);
		return userAccount.videoWidth;
	}
	
	public static int getVideoHeight(Context context) {
		AspectRatioPreference userAccount = fromPreferences(context);
		return userAccount.videoHeight;
	}
	
	public static IntSizeUtils getVideoSize(Context context) {
		
		AspectRatioPreference userAccount = fromPreferences(context);
		return new IntSizeUtils(userAccount.videoWidth, userAccount.videoHeight);
		
	}
	
	/**
	 * Keeps the stored type and replaces only the two dimensions. A JSONException is printed and
	 * swallowed, so the caller is not told when nothing was saved.
	 */
	public static void saveVideoSize(Context context, int videoWidth, int videoHeight ) {
		
		AspectRatioPreference userAccount = fromPreferences(context);
		userAccount.videoWidth = videoWidth;
		userAccount.videoHeight = videoHeight;
		
		try {
			userAccount.save(context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void saveType(Context context, int type) {

		AspectRatioPreference userAccount = fromPreferences(context);
		userAccount.type = type;

		try {
			userAccount.save(context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds at most one listener. register throws IllegalStateException if a listener is already
	 * set, and unregister throws if none is set. SharedPreferences does not keep a strong
	 * reference to its listeners, so the caller must keep this monitor referenced while it is
	 * registered.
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
			// Called for any key in the file; only "data" reaches the listener, and any other key,
			// null included, is dropped.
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
