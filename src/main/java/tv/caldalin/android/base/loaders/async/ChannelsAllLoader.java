/*
 * Background loader that reads channel rows through ContentWorker.getAllChannelsCursor and
 * converts the cursor into ChannelDomain objects. Unlike ChannelsLoader, it goes through a cursor
 * and uses getContext() rather than mContext.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class ChannelsAllLoader extends BaseAsyncTaskLoader<List<ChannelDomain>> {

    public ChannelsAllLoader(Context context) {
        super(context);
    }

    @Override
    public List<ChannelDomain> loadInBackgroundCustom() throws Exception {

        List<ChannelDomain> result = ChannelDomain.getList(ContentWorker.getAllChannelsCursor(getContext()));

        return result;
    }
}
