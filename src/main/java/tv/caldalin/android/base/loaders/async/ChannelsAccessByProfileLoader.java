/*
 * Background loader that gets the channel list and passes it, with the id of the profile given at
 * construction, to ChannelDomain.UtilsAccess.loadLockedChannelsByProfile before returning it. The
 * profile must be non-null, since its id is read during the load.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class ChannelsAccessByProfileLoader extends BaseAsyncTaskLoader<List<ChannelDomain>> {

    private Profile mProfile;

    public ChannelsAccessByProfileLoader(Context context, Profile profile) {
        super(context);
        mProfile = profile;
    }

    @Override
    public List<ChannelDomain> loadInBackgroundCustom() throws Exception {
        List<ChannelDomain> result = ContentWorker.getChannels(mContext);

        // Works on the same list object that is returned, so whatever this call sets on the
        // channels is in place before delivery.
        ChannelDomain.UtilsAccess.loadLockedChannelsByProfile(result, mProfile.getId());

        return result;
    }

}
