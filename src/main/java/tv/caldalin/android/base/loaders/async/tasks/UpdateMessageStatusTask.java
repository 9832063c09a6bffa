/*
 * Sets a message's status on the server on a worker thread. Returns false when the SDK call throws
 * and true otherwise, with no connectivity check first.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.sdk.SdkException;

public class UpdateMessageStatusTask extends
        WeakAsyncTask<Void, Void, Boolean, Context> {

	private long mMessageId;
	private int mStatus;

	public UpdateMessageStatusTask(Context context, long messageId, int newStatus) {
		super(context);
		mMessageId = messageId;
		mStatus = newStatus;
	}

	@Override
	protected Boolean doInBackground(Context context, Void... params) {
		try {
			// The status is sent as given, with no range check here.
			MetaDataManager.factoryDAO.getMessageDAO().setStatus(mMessageId, mStatus);
		} catch (SdkException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
