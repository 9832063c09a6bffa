/*
 * Looks up the services that carry a given channel and returns the one that
 * ChannelAndServicesManager.getAvailableService picks from them.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ChannelAndServicesManager;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class PromoServiceByIdLoader extends BaseAsyncTaskLoader<ServiceDomain> {
    /**
     * Channel id passed to the service lookup, set once by the constructor.
     */
    long mChannelId = 0;

    public PromoServiceByIdLoader(long channelId, Context context) {
        super(context);
        mChannelId = channelId;
    }

    @Override
    public ServiceDomain loadInBackgroundCustom() throws Exception {
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesForChannelId(mChannelId, mContext);

      return ChannelAndServicesManager.getAvailableService(serviceDomains);
    }
}
