/*
 * Persists a user's channel order: each channel row is saved locally and its id collected in list
 * order, and that id list is then set on the cached profile and sent to the server. Without a
 * cached profile only the local saves happen.
 */
package tv.caldalin.android.base.services;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class SaveChannelsSortingService extends IntentService {
    private static final String LOG_TAG = SaveChannelsSortingService.class.getSimpleName();
    public static final String EXTRA_CHANNELS = "extra_channels";

    public SaveChannelsSortingService() {
        super(LOG_TAG);
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static Intent newIntent(Context context, List<ChannelDomain> channels) {
        Intent intent = new Intent(context, SaveChannelsSortingService.class);
        intent.putParcelableArrayListExtra(EXTRA_CHANNELS, (ArrayList) channels);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<ChannelDomain> sortedChannels =
                intent.getParcelableArrayListExtra(EXTRA_CHANNELS);
        // Position in this list is the sort order; channels with ids 12, 4 and 9, in that order,
        // reach the server as [12, 4, 9].
        List<Long> idsChannels = new ArrayList<Long>(sortedChannels.size());
        ContentResolver cr = getContentResolver();
        for (ChannelDomain channel : sortedChannels) {
            idsChannels.add(channel.channel.getId());
            channel.save(cr);
        }
        try {
            Profile curProfile = DataCache.getInst().getCurProfile();
            if (curProfile != null) {
                // The cached profile is updated before the server call, so it holds the new order
                // even if that call throws.
                curProfile.setChannelsSortOrder(idsChannels);
                MetaDataManager.factoryDAO.getProfileDAO().setChannelsSortOrder(curProfile.getId(), idsChannels);
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

}
