/*
 * Sends every editable field of the given profile to the server in one update, then applies the
 * same profile locally through ProfileUtils. Returns true only when a profile was given and the
 * update succeeded.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class UpdateProfileTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

    private Profile mProfile;

    /**
     * Requires an activity, which the base class holds only weakly.
     */
    public UpdateProfileTask(ABaseActivity context, Profile profile) {
        super(context);
        mProfile = profile;
    }

    @Override
    protected Boolean doInBackground(final Context context, Void... params) {
        try {
            if (mProfile != null) {
                MetaDataManager.factoryDAO.getProfileDAO().updateProfile(mProfile.getId(),
                        mProfile.getName(), mProfile.getMaxPermittedAccessLevelId(), mProfile.getLastAccessLevelId(),
                        mProfile.getPin(), mProfile.getPinEnable(), mProfile.getAccessLevelPersistent());
                // The local parameters change only after the server update returns without
                // throwing.
                ProfileUtils.updateProfileParams(mProfile);
                return true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
            return false;
        }
        // A null profile gives false, unlike the other profile tasks, which return true when they
        // skip the update.
        return false;
    }

}
