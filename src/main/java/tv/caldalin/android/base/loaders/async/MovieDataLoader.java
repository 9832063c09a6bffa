/*
 * Builds a CostAndDescription for one movie, filling only the parts the two flags ask for. In the
 * non-UC mode, the cost and rule id come from the purchase rule found for the package id and asset
 * type, and the description comes from ContentWorker.getDescription. In UC mode only the
 * description is set, taken from a map keyed by movie id. Fields that are not requested keep the
 * defaults of a new CostAndDescription.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.model.CostAndDescription;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;

public class MovieDataLoader extends BaseAsyncTaskLoader<CostAndDescription> {

        private final long packageId;
        private final int assetType;
        private final long id;
        private final boolean descriptionNecessary;
        private final boolean costNecessary;

        public MovieDataLoader(Context context,long packageId, long assetType, long movieId, boolean descriptionNecessary, boolean costNecessary) {
            super(context);

            this.packageId = packageId;
            // The long asset type is cast to int, so a value outside int range wraps: 4294967301
            // becomes 5.
            this.assetType = (int) assetType;
            this.id = movieId;
            this.descriptionNecessary = descriptionNecessary;
            this.costNecessary = costNecessary;

        }

        @Override
        public CostAndDescription loadInBackgroundCustom() {

            CostAndDescription costAndDescription = new CostAndDescription();

            if (CheckCatalogUtil.isUCCatalog()) {
                if (costNecessary){
                }

                if (descriptionNecessary) {
                    Map<Long, String> descriptions = ContentWorker.loadDescriptionFromUC(id, getContext());

                    // If the returned map has no entry for this id, the description is set to
                    // null.
                    costAndDescription.setDescription(descriptions.get(id));
                }

            } else {
                if (costNecessary) {
                    // The rule is looked up by package id and asset type only; the movie id plays
                    // no part in the cost.
                    PurchaseRule purchaseRule = ContentWorker.getPurchaseRule(mContext, packageId, assetType);

                    // When no rule is found, the cost and the rule id both stay unset.
                    if (purchaseRule != null) {
                        costAndDescription.setCost(purchaseRule.getPrice());
                        costAndDescription.setRuleId(purchaseRule.getContentUsageRuleId());
                    }
                }

                if (descriptionNecessary) {
                    // Arrays.asList boxes the id into a one-element List<Long>, the form
                    // getDescription takes.
                    costAndDescription.setDescription(ContentWorker.getDescription(mContext, Arrays.asList(id)));
                }

            }

            return costAndDescription;
        }
}
