/*
 * Background loader that returns the services of the channel-package type from local content. An
 * empty result is logged and replaced by null, so callers see "no packages" as null rather than as
 * an empty list.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class AccountServicesLoader extends BaseAsyncTaskLoader<List<ServiceDomain>> {

    public AccountServicesLoader(Context context) {
        super(context);
    }

    @Override
    public List<ServiceDomain> loadInBackgroundCustom() throws Exception {

        // The query key is the ordinal of CHANNELPACKAGE as text, so reordering ServiceType
        // changes which services match.
        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);

        if (serviceDomains.size() == 0) {
            Logger.e("NO PACKAGES WITH CHANNELS FOUNDED");
            serviceDomains = null;
        }

        return serviceDomains;
    }
}
