/*
 * Background loader that fetches the account's billing info from the service account DAO. An
 * SdkException is printed and turns into a null result, so callers must treat null as a failed or
 * empty load.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;

public class AccountBillingLoader extends BaseAsyncTaskLoader<BillingInfoBT> {

    public AccountBillingLoader(Context context) {
        super(context);
    }

    @Override
    public BillingInfoBT loadInBackgroundCustom() throws Exception {
        return loadBalance();
    }

    /**
     * Also usable directly on the calling thread; it returns null when the DAO throws SdkException
     * or itself returns null.
     */
    public BillingInfoBT loadBalance() {
        BillingInfoBT billingInfo = null;
        try {
            billingInfo = MetaDataManager.factoryDAO.getServiceAccountDAO().getBillingInfo();
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return billingInfo;
    }
}
