/*
 * Loads billing info and the allowed product offers in one background pass and bundles them in one
 * result. The offer whose name matches the current tariff is left out. Billing info is fetched
 * first because its tariff name drives the filtering, and without billing info no offers are
 * requested. Missing billing info, or any exception, gives a null result.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;

public class AccountProductOffersAndBillingInfoLoader extends BaseAsyncTaskLoader<AccountProductOffersAndBillingInfoLoader.ProductOffersAndBillingInfoLoaderResult> {
    /**
     * Plain holder filled by loadOffers; offers excludes every offer named like the current
     * tariff.
     */
    public static class ProductOffersAndBillingInfoLoaderResult {
        public List<ProductOfferBT> offers;
        public BillingInfoBT billingInfoBT;
    }

    public AccountProductOffersAndBillingInfoLoader(Context context) {
        super(context);
    }

    @Override
    public ProductOffersAndBillingInfoLoaderResult loadInBackgroundCustom() throws Exception {
        return loadOffers();
    }

    public ProductOffersAndBillingInfoLoaderResult loadOffers() {

        try {
            BillingInfoBT billingInfoBT = MetaDataManager.factoryDAO.getServiceAccountDAO().getBillingInfo();

            if (billingInfoBT == null) {
                return null;
            }

            ProductOffersAndBillingInfoLoaderResult result = new ProductOffersAndBillingInfoLoaderResult();
            result.billingInfoBT = billingInfoBT;

            List<ProductOfferBT> offerBTs = MetaDataManager.factoryDAO.getServiceAccountDAO().productOfferAllowedList();
            // For example, tariff "Basic" with offers Basic, Plus and Max leaves Plus and Max.
            result.offers = removeCurrentOfferFromList(result.billingInfoBT.getTariffName(), offerBTs);

            return result;

        } catch (Exception e) {
            // Any failure, including one in the offer request or the filtering step, discards the
            // billing info already fetched.
            return null;
        }
    }

    private List<ProductOfferBT> removeCurrentOfferFromList(String curOferName, List<ProductOfferBT> offers) {
        List<ProductOfferBT> result = new ArrayList<ProductOfferBT>();
        for (ProductOfferBT offer : offers) {
            // TextUtils.equals accepts nulls, so a null tariff name drops only offers whose name
            // is also null.
            if (!TextUtils.equals(curOferName, offer.getName())) {
                result.add(offer);
            }
        }
        return result;
    }
}
