/*
 * Runs a subscribe or unsubscribe request for a service on a worker thread and picks one of three
 * server calls from the values given to the constructor. The constructors fill the protected
 * fields, and doInBackground reads them on the worker thread. onPostExecute is empty, so the
 * outcome reaches a caller only through a subclass override. When a call fails, the exception
 * message is kept in mErrorMessage.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.billing.zala.SubscribeServiceWebAction;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.utils.ConnectUtils;
import tv.caldalin.android.sdk.SdkException;

public class BasePayServiceAsyncTask extends WeakAsyncTask<ServiceDomain, Void, Boolean, Context>{
    /**
     * Chooses between subscribing and unsubscribing in both account-DAO calls. The days-count
     * branch does not read it.
     */
    protected boolean mIsSubscribe = true;
    protected boolean mIsDaily = false;
    /**
     * -1 means no id was given, and doInBackground then takes the id from the first ServiceDomain
     * parameter.
     */
    protected int mId = -1;
    protected String mErrorMessage = null;
    /**
     * A nonzero value selects the days-based web action ahead of every other branch.
     */
    protected int mDaysCount = 0;

    public BasePayServiceAsyncTask(Context context, boolean isSubscribe) {
        super(context);
        mIsSubscribe = isSubscribe;
    }

    public BasePayServiceAsyncTask(Context context, boolean isSubscribe, boolean isDaily, int accountId) {
        super(context);
        mIsDaily = isDaily;
        mId = accountId;
        mIsSubscribe = isSubscribe;
    }

	public BasePayServiceAsyncTask(Context context, boolean isSubscribe, boolean isDaily, int accountId, int days) {
		super(context);
		mIsDaily = isDaily;
		mId = accountId;
		mIsSubscribe = isSubscribe;
		mDaysCount = days;
	}

    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

	@Override
	protected void onPostExecute(Context context,Boolean result) {
	}

    @Override
    protected Boolean doInBackground(Context context,ServiceDomain... params) {
        boolean result = false;
        if(ConnectUtils.isOnline(context)) {
            // Делаем запрос
            try {
				// The branch order is mDaysCount first, then mId. The ServiceDomain parameter is
				// read only when both still hold their defaults, 0 and -1.
				if(mDaysCount != 0) {
					ContentWorker.subscribeService(new SubscribeServiceWebAction("", "finish", true, false, mDaysCount), mId);
				} else if(mId != -1) {
					// Passes 31 when mIsDaily is set and 1 otherwise, the same as the fallback
					// branch below.
					MetaDataManager.factoryDAO.getServiceAccountDAO().subscribe(mId, mIsSubscribe, (mIsDaily ? 31 : 1), 0, "finish");
				} else {
					// execute must be given at least one ServiceDomain, or indexing params[0]
					// fails.
					MetaDataManager.factoryDAO.getServiceAccountDAO().subscribe(params[0].service.getId().intValue(), mIsSubscribe, (mIsDaily ? 31 : 1), 0, "finish");
				}
            } catch (SdkException e) {
				e.printStackTrace();
                // Kept for subclasses to read after the task ends, since onPostExecute here
                // receives only false.
                mErrorMessage = e.getMessage();
                return false;
            }
            result = true;
        } else {
            ((ABaseActivity)context).showMessage(EMessageType.MESSAGE_NO_CONNECTION);
        }
        // True only when the device is online and the chosen call did not throw. Offline, it stays
        // false after the no-connection message.
        return result;
    }

}
