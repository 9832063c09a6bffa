/*
 * Reads the current profile's default channel order and records in preferences whether one exists;
 * getSortingForChannels reads that flag to choose between sort_field and channel-number ordering.
 */
package tv.caldalin.android.base.content.utils;

import java.util.Arrays;
import java.util.List;

import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class ContentWorkerProfileUtils {

    /**
     * A non-empty order stores true and an empty one stores false; the list is returned as the
     * profile gave it.
     */
    public static List<Long> getDefaultSortingFromProfile(Profile curProfile) {
        List<Long> defaultProfileChannelsSortOrder = curProfile.getChannelsSortOrder();
        if (defaultProfileChannelsSortOrder.size() > 0) {
            PreferenceUtils.putBoolean("key_default_channels_sorting_is_missing", true);
        }else{
            PreferenceUtils.putBoolean("key_default_channels_sorting_is_missing", false);
        }
        return defaultProfileChannelsSortOrder;
    }

    private static void logDefaultSorting(List<Long> defaultProfileChannelsSortOrder) {
        Long[] array = new Long[defaultProfileChannelsSortOrder.size()];
        defaultProfileChannelsSortOrder.toArray(array);
        Logger.v(Arrays.toString(array));
    }
}
