/*
 * Builds a map from each channel-package service to its channels. It combines the service list
 * with a map of channels keyed by service id from ContentWorker. The channel map is loaded only
 * when at least one package exists. With none, an error is logged and an empty map is returned.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class ChannelsByServicesLoader extends BaseAsyncTaskLoader<Map<ServiceDomain, List<ChannelDomain>>> {

    public ChannelsByServicesLoader(Context context) {
        super(context);
    }

    @Override
    public Map<ServiceDomain, List<ChannelDomain>> loadInBackgroundCustom() throws Exception {

        // Returned empty, not null, when no packages are found.
        Map<ServiceDomain, List<ChannelDomain>> result = new HashMap<ServiceDomain, List<ChannelDomain>>();

        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        if (serviceDomains.size() == 0) {
            Logger.e("NO PACKAGES WITH CHANNELS FOUNDED");
        } else {
            Map<Long, List<ChannelDomain>> mapOfChannels = ContentWorker.getAllChannelsForServices(mContext);

            for (ServiceDomain curService : serviceDomains) {
                // A service whose id has no entry maps to null rather than to an empty list. For
                // example, services 10 and 20 with channels only for 10 give {10: [...], 20:
                // null}.
                List<ChannelDomain> channelDomains = mapOfChannels.get(curService.service.getId());
                result.put(curService, channelDomains);
            }
        }

        return result;
    }
}
