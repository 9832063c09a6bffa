/*
 * Background service that registers or unregisters this device with GCM, depending on the
 * NEED_REGISTR extra. Registering fetches a token only when none is stored, then sends it to the
 * server through OTTDAO unless "sentTokenToServer" is already true. Unregistering clears both
 * stored values and deletes the token. The two preference keys are shared with
 * GcmInstanceIDListenerService, which clears them before it starts this service.
 */
package tv.caldalin.android.base.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.OTTDAO;

/**
 * Сервис регистрации gcm
 */
public class RegistrationIntentService extends IntentService {
    public static final String TAG = RegistrationIntentService.class.getSimpleName();

    /**
     * Intent extra key: true means register, false means unregister.
     */
    public static final String NEED_REGISTR = "need_registr";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(TAG, "RegistrationIntentService: onHandleIntent");

        InstanceID instanceID = InstanceID.getInstance(this);
        // If the extra is missing, the default false sends the intent down the unregister branch.
        if (intent.getBooleanExtra(NEED_REGISTR, false)) {
            try {
                String token = PreferenceUtils.getString("gcm_token", getString(R.string.empty_str));
                if (TextUtils.isEmpty(token)) {
                    // если токена на телефоне нет
                    String googleApiId = getString(R.string.google_app_id);
                    // The sender id is the second ':'-separated segment of the app id; for "a:b:c"
                    // it becomes "b". With no colon, the whole string is used.
                    String[] googleApi = googleApiId.split(":");
                    if (googleApi.length > 1) {
                        googleApiId = googleApi[1];
                    }
                    // попытка получить токен gcm
                    token = instanceID.getToken(googleApiId, "GCM");
                    // A new token resets the sent flag, so the check below sends it even if an
                    // older token was sent.
                    PreferenceUtils.putString("gcm_token", token);
                    PreferenceUtils.putBoolean("sentTokenToServer", false);
                }

                // если токен ещё не отправлен на сервер
                if (!PreferenceUtils.getBoolean("sentTokenToServer", false)) {
                    sendRegistrationToServer(token);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Local state is cleared before deleteToken runs, so it is reset even if the deletion
            // throws.
            PreferenceUtils.putString("gcm_token", getString(R.string.empty_str));
            PreferenceUtils.putBoolean("sentTokenToServer", false);
            try {
                // токен удаляется для того же отправителя, для которого был получен
                String googleApiId = getString(R.string.google_app_id);
                String[] googleApi = googleApiId.split(":");
                if (googleApi.length > 1) {
                    googleApiId = googleApi[1];
                }
                instanceID.deleteToken(googleApiId, "GCM");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Отправка токена на сервер
     *
     * @param token - токен gcm
     */
    private void sendRegistrationToServer(String token) {
        // The sent flag becomes true only after updateToken returns without SdkException. On
        // failure it stays false, so the next register intent resends the stored token.
        Log.v(TAG, "RegistrationIntentService: sendRegistrationToServer");

        try {
            OTTDAO ottDAO = (OTTDAO) MetaDataManager.factoryDAO.getOTTDAO();

            ottDAO.updateToken(MetaDataManager.getDeviceId(this), token);
            PreferenceUtils.putBoolean("sentTokenToServer", true);
        } catch (SdkException e) {
            e.printStackTrace();
            PreferenceUtils.putBoolean("sentTokenToServer", false);
        }
    }

}
