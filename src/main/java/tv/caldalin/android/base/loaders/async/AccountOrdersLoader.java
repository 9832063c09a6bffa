/*
 * Background loader that returns the account's purchases from the service usage DAO. An
 * SdpException is printed and yields null instead of failing the load, so null means either a
 * failed request or no list from the DAO.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.Purchase;

public class AccountOrdersLoader extends BaseAsyncTaskLoader<List<Purchase>> {

    public AccountOrdersLoader(Context context) {
        super(context);
    }

    @Override
    public List<Purchase> loadInBackgroundCustom() {
        List<Purchase> purchases = null;
        try {
            purchases = MetaDataManager.factoryDAO.getServiceUsageDAO().getPurchases();
        } catch (SdpException e) {
            e.printStackTrace();
        }
        return purchases;
    }
}
