/*
 * Loads the channels attached to the current profile from the joined channel and subject provider.
 * It also looks up a channel's list position or duration by id.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.provider.ChannelJoinChannelSubjectContract;

public class ChannelsDbUtils {

    public static List<ChannelDomain> getAllChannels(Context mContext) {
        String sortOrder;

        // A true preference value orders by sort_field, while false or unset orders by channel
        // number.
        boolean isDefaultSortingExists = PreferenceUtils.getBoolean("key_default_channels_sorting_is_missing", false);
        if (isDefaultSortingExists){
            sortOrder = "channel.sort_field ASC";
        } else {
            sortOrder = "channel.num ASC";
        }
        // Only rows whose current-profile flag equals 1 are returned.
        String whereClause = "channel_cur_profile_accessory=1";
        return ChannelDomain.getList(mContext.getContentResolver().query(ChannelJoinChannelSubjectContract.buildByUri(), ChannelJoinChannelSubjectContract.PROJECTION, whereClause, null, sortOrder));
    }

    public static int getChannelPositionInList(long channelId, List<ChannelDomain> list) {
        for (int i = 0; i < list.size(); i++) {
            if (channelId == list.get(i).channel.getId()) {
                return i;
            }
        }
        // An id missing from the list gives 0, the same as a match on the first entry; with
        // duplicate ids the first match wins.
        return 0;
    }

    public static int getChannelDurationFromList(long channelId, List<ChannelDomain> list) {
        for (int i = 0; i < list.size(); i++) {
            if (channelId == list.get(i).channel.getId()) {
                return list.get(i).getDuration();
            }
        }
        // An id missing from the list gives duration 0, which cannot be told apart from a stored
        // duration of 0.
        return 0;
    }

}
