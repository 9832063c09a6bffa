/*
 * Reacts to a token refresh by clearing the stored GCM token and its sent flag, then starting
 * registration so that a new token is fetched and sent.
 */
package tv.caldalin.android.base.gcm;

import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.utils.PreferenceUtils;

public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Log.v(GcmInstanceIDListenerService.class.getSimpleName(), "GcmInstanceIDListenerService: onTokenRefresh");

        // The token must be cleared first. RegistrationIntentService only requests a new token
        // when the stored one is empty, so otherwise it would reuse the old one.
        PreferenceUtils.putString("gcm_token", getString(R.string.empty_str));
        PreferenceUtils.putBoolean("sentTokenToServer", false);
        GcmUtils.startRegistreGcmService(this, true);
    }

}
