/*
 * Background loader that returns the channel list straight from ContentWorker.getChannels with no
 * further processing. It is the same call ChannelsAccessByProfileLoader starts from before
 * applying profile locks.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class ChannelsLoader extends BaseAsyncTaskLoader<List<ChannelDomain>> {

    public ChannelsLoader(Context context) {
        super(context);
    }

    @Override
    public List<ChannelDomain> loadInBackgroundCustom() throws Exception {

        return ContentWorker.getChannels(mContext);
    }
}
