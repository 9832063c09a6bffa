/*
 * Recomputes the counters held by four EFavoriteItem constants and stores them through setCount as
 * a side effect; the loader's own result is always null. Channels, purchased movies and
 * notifications are plain row counts of their cursors. Records are counted one by one and include
 * only those whose channel can be loaded and is accessible for the current profile.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.EFavoriteItem;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class FavouriteItemsCountReLoader extends BaseAsyncTaskLoader<Void> {

    public FavouriteItemsCountReLoader(Context context) {
        super(context);
    }


    @Override
    public Void loadInBackgroundCustom() throws Exception {
        EFavoriteItem.CHANNELS.setCount(ContentWorker.getCountAndClose(ContentWorker.getFavouritesCursor(mContext)));

        EFavoriteItem.PAYS.setCount(ContentWorker.getCountAndClose(ContentWorker.getPurchasedMoviesCursor(mContext)));

        EFavoriteItem.NOTIFICATIONS.setCount(ContentWorker.getCountAndClose(ContentWorker.getNotificationsCursor(mContext)));

        EFavoriteItem.RECORDS.setCount(getAvailableRecordsCount(ContentWorker.getRecords(mContext)));

        return null;
    }

    /**
     * Runs one channel lookup per record, so a channel shared by several records is loaded once
     * for each of them.
     */
    private int getAvailableRecordsCount(List<RecordedProgramDomain> records) {
        int result = 0;
        for ( RecordedProgramDomain record : records){
            boolean channelAccessory = getChannelAccessory(record.recordedProgram.getChannelId());
            if (channelAccessory) result++;

        }

        return result;
    }

    private boolean getChannelAccessory(long channelId) {
        ChannelDomain domain = ChannelDomain.load(mContext.getContentResolver(), channelId);

        // A channel that cannot be loaded counts as not accessible, so its records are left out of
        // the total.
        return domain != null && domain.getCurProfileAccessory();

    }
}
