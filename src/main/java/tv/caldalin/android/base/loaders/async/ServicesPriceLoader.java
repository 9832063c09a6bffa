/*
 * Loads the channel-package services and asks the billing helper for details of their store SKUs.
 * It writes a whole-unit price into each service that has details, then saves all the services and
 * returns them. Both the SKU list and the later price lookup key on each service's Android id.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.base.billing.IabHelper;
import tv.caldalin.android.base.billing.Inventory;
import tv.caldalin.android.base.billing.SkuDetails;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class ServicesPriceLoader extends BaseAsyncTaskLoader<List<ServiceDomain>> {

    IabHelper mHelper;
    Map<String, SkuDetails> details;

    public ServicesPriceLoader(Context context, IabHelper bilHelper) {
        super(context);
        mHelper = bilHelper;
    }

    @Override
    public List<ServiceDomain> loadInBackgroundCustom() throws Exception {

        String serviceType = String.valueOf(ServiceType.CHANNELPACKAGE.ordinal());
        List<ServiceDomain> serviceDomains = ContentWorker.getServicesByType(mContext, serviceType);
        List<String> skusList = new ArrayList<String>();
        ServiceDomain domain;
        for (int i = 0; i < serviceDomains.size(); i++) {
            domain = serviceDomains.get(i);
            String sku = domain.service.getAndroidId();
            // Services with an empty Android id are left out of the query and later get no price.
            if (!sku.isEmpty())
                skusList.add(sku);
        }

        // Runs before the empty check below, so the inventory is queried even when no services
        // exist. The same list is passed as both SKU arguments.
        Inventory inventory = mHelper.queryInventory(true, skusList, skusList);
        details = inventory.getAllSkuDetailsMap();

        if (serviceDomains.size() == 0) {
            Logger.e("NO PACKAGES WITH CHANNELS FOUNDED");
            return null;
        } else {
            for (int i = 0; i < serviceDomains.size(); i++) {
                domain = serviceDomains.get(i);
                SkuDetails detale = details.get(domain.service.getAndroidId());
                // Only services with matching details get a price. The micros division truncates,
                // so 149990000 gives "149".
                if (detale != null) {
                    // Divides the micros by 1000000 to get whole currency units.
                    // 99000000 gives "99".
                    String price = String.valueOf(detale.getPriceAmountMicros() / 1000000L);
                    domain.setDaySubscribePrice(price);
                }
            }
            // Every loaded service is saved, including those whose price was not set.
            ServiceDomain.save(serviceDomains, getContext().getContentResolver());
            return serviceDomains;
        }

    }

}
