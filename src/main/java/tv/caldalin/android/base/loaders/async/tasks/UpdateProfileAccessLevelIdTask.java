/*
 * Saves a new access level for the current profile, first on the server and then in preferences.
 * It does this only when the persistent-access-level preference is on.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class UpdateProfileAccessLevelIdTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

    private long accessLevelId;

    public UpdateProfileAccessLevelIdTask(Context context, long accessLevelId) {
        super(context);
        this.accessLevelId = accessLevelId;
    }

    @Override
    protected Boolean doInBackground(final Context context, Void... params) {
        try {
            // With the preference off, which is its default, nothing is sent or stored.
            boolean isPersistentProfile = PreferenceUtils.getBoolean("key_access_level_persistent", false);
            if (isPersistentProfile) {
                // With no current profile cached, nothing is updated.
                Profile curProfile = DataCache.getInst().getCurProfile();
                if (curProfile != null) {
                    // The server call comes first, so key_access_level_id is written only after it
                    // returns without throwing.
                    MetaDataManager.factoryDAO.getProfileDAO().setLastAccessLevel(curProfile.getId(), accessLevelId);
                    PreferenceUtils.putLong("key_access_level_id", accessLevelId);
                }
            }
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
        // True also when the update was skipped; false only when the server call failed.
        return true;
    }


}
