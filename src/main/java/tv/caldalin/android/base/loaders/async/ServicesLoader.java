/*
 * Loads all channel-package services from ContentWorker. When there are none, it logs an error and
 * returns null.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class ServicesLoader extends BaseAsyncTaskLoader<List<ServiceDomain>> {

    public ServicesLoader(Context context) {
        super(context);
    }

    @Override
    public List<ServiceDomain> loadInBackgroundCustom() throws Exception {

        // The type filter is the ordinal of CHANNELPACKAGE written as a string, so it depends on
        // that constant's position in the enum.
        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        if (serviceDomains.size() == 0) {
            Logger.e("NO PACKAGES WITH CHANNELS FOUNDED");
            return null;
        } else {
            return serviceDomains;
        }

    }

}
