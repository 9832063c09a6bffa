/*
 * Changes the current profile's PIN on the server and then saves it locally. Both steps are
 * skipped when no profile is cached.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class UpdateProfilePinTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

    private String pin;

    public UpdateProfilePinTask(Context context, String pin) {
        super(context);
        this.pin = pin;
    }

    @Override
    protected Boolean doInBackground(final Context context, Void... params) {
        try {
            Profile curProfile = DataCache.getInst().getCurProfile();
            // A missing profile still returns true, with nothing changed.
            if (curProfile != null) {
                MetaDataManager.factoryDAO.getProfileDAO().setPIN(curProfile.getId(), pin);
                // Runs only after setPIN returns without throwing, so the stored PIN follows the
                // server.
                PreferenceUtils.putPin(pin);
            }
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
        // A failed server call is logged and returns false, and the local PIN is left untouched.
        return true;
    }

}
