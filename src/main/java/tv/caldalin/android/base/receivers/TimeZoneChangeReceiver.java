/*
 * On any broadcast it receives, stores false under the key_first_update preference; the intent is
 * not inspected.
 */
package tv.caldalin.android.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.utils.PreferenceUtils;

public class TimeZoneChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceUtils.putBoolean("key_first_update", false);
	}

}
