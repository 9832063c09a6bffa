/*
 * Fetches the user's purchases through the service usage DAO on a background thread. When that
 * call throws SdpException, it prints the stack trace and returns null.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.Purchase;

/**
 * Loader for purchases.
 */
public class OrdersLoader extends BaseAsyncTaskLoader<List<Purchase>> {

    public OrdersLoader(Context context) {
        super(context);
    }

    @Override
    public List<Purchase> loadInBackgroundCustom() {
        // Stays null when the DAO call fails, and callers receive that null as the result.
        List<Purchase> purchases = null;
        try {
            purchases = MetaDataManager.factoryDAO.getServiceUsageDAO().getPurchases();
        } catch (SdpException e) {
            e.printStackTrace();
        }
        return purchases;
    }
}
