/*
 * Stores a new maximum permitted access level for the current profile on the server. After that
 * succeeds, it also stores it under the key_max_level_id preference.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class UpdateProfileMaxPermittedAccessLevelIdTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

    private long maxPermittedAccessLevelId;

    public UpdateProfileMaxPermittedAccessLevelIdTask(Context context, long maxPermittedAcccessLevelId) {
        super(context);
        this.maxPermittedAccessLevelId = maxPermittedAcccessLevelId;
    }

    @Override
    protected Boolean doInBackground(final Context context, Void... params) {
        try {
            // With no cached profile, neither the server nor the preference is touched.
            Profile curProfile = DataCache.getInst().getCurProfile();
            if (curProfile != null) {
                // If this throws, the preference keeps its old value and the task returns false.
                MetaDataManager.factoryDAO.getProfileDAO().setMaxAccessLevel(curProfile.getId(), maxPermittedAccessLevelId);
                PreferenceUtils.putLong("key_max_level_id", maxPermittedAccessLevelId);
            }
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
        // The result is true unless the server call failed, even when nothing was updated.
        return true;
    }


}
