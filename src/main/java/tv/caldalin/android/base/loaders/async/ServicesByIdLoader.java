/*
 * Loads the services linked to one channel and returns them. When none are found, it logs an error
 * and returns null.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;

public class ServicesByIdLoader extends BaseAsyncTaskLoader<List<ServiceDomain>> {

    long mChannelId = 0;
    public ServicesByIdLoader(long channelId, Context context) {
        super(context);
        mChannelId = channelId;
    }

    @Override
    public List<ServiceDomain> loadInBackgroundCustom() throws Exception {

        List<ServiceDomain> serviceDomains = ContentWorker.getServicesForChannelId(mChannelId, mContext);

        // An empty lookup gives null instead of an empty list, so callers must handle null.
        if (serviceDomains.size() == 0) {
            Logger.e("NO PACKAGES WITH CHANNEL  FOUNDED");
            return null;
        } else {
            return serviceDomains;
        }

    }

}
