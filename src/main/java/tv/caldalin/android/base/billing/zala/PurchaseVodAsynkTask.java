/*
 * Performs a pending purchase described by a PurchaseDomain off the main thread and reports the
 * outcome on the event bus. doInBackground calls the SDK purchase and records the movie locally.
 * onPostExecute runs on the main thread, posts a success or error event and removes the pending
 * record only after success.
 */
package tv.caldalin.android.base.billing.zala;

import android.content.Context;
import android.os.AsyncTask;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.content.utils.ContentWorkerPurchaisedContentUtils;
import tv.caldalin.android.base.db.domen.PurchaseDomain;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.ByVodMovieSuccessEvent;
import tv.caldalin.android.base.event.ErrorDialogEvent;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.ContentDAO;

public class PurchaseVodAsynkTask extends AsyncTask<Void, Void, PurchaseResult> {
    private final PurchaseDomain mDomain;
    private final Context mContext;
    private final boolean mNotifyOss;


    public PurchaseVodAsynkTask(final Context context, final PurchaseDomain domain, final boolean isNotifyOss) {
        super();
        mContext = context;
        mDomain = domain;
        mNotifyOss = isNotifyOss;
    }

    @Override
    protected PurchaseResult doInBackground(Void... params) {
        PurchaseResult result = new PurchaseResult();

        try {
            // Type codes 1 and 2 match RESULT_TYPE_BUNDLE and RESULT_TYPE_MOVIE; any other type
            // skips the SDK call and still ends with status true and type 0.
            if (mDomain.getType() == 1 || mDomain.getType() == 2) {
                ((ContentDAO) MetaDataManager.factoryDAO.getContentDAO()).purchase(Long.valueOf(mDomain.getUsageRuleId()),
                        mDomain.getPackageId(), mDomain.getContentId(), mDomain.getAssetName(), mNotifyOss ? 1 : 0);

                ContentWorkerPurchaisedContentUtils.setPurchasedMovie(mDomain, mContext.getContentResolver());
                result.type = mDomain.getType();
            }
            result.status = true;
        } catch (SdkException e) {
            e.printStackTrace();
            result.message = e.getLocalizedMessage();
            result.status = false;
        }


        return result;
    }

    @Override
    protected void onPostExecute(PurchaseResult result) {
        super.onPostExecute(result);

        if (result.status) {

            switch (result.type) {
                // Only a movie purchase posts an event; a bundle succeeds silently apart from the
                // record deletion.
                case PurchaseResult.RESULT_TYPE_MOVIE:
                    BusProvider.getInstanceBus().post(new ByVodMovieSuccessEvent(mDomain.getContentId()));
                    break;

                default:
                    break;
            }
            // Deleted only on success; after an SdkException the pending record is still stored.
            mDomain.delete(mContext.getContentResolver());
        } else {
            BusProvider.getInstanceBus().post(new ErrorDialogEvent(result.message));
        }
    }
}
