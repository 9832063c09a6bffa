/*
 * Deletes a device uid from the group on the server on a worker thread. Returns true unless the
 * device is offline or the call throws. Offline, it casts the Context to ABaseActivity to show a
 * no-connection message.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.utils.ConnectUtils;
import tv.caldalin.android.sdk.SdkException;

public class BaseRemoveDeviceFromGroupByUidAsyncTask extends WeakAsyncTask<String, Void, Boolean, Context> {

    public BaseRemoveDeviceFromGroupByUidAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

    @Override
    protected Boolean doInBackground(Context context,String... params) {
    	Boolean result = true;
    	if(ConnectUtils.isOnline(context)) {
    		// Only the first string is read, so execute must be given at least one uid.
    		String uid = params[0];
    		try {
    			MetaDataManager.factoryDAO.getOTTDAO().deleteUID(uid);
    		} catch (SdkException e) {
    			e.printStackTrace();
                // The error is only logged, and callers see it just through the false result.
                result = false;
    		}
    	} else{
			result = false;
			((ABaseActivity)context).showMessage(EMessageType.MESSAGE_NO_CONNECTION);
		}
        return result;
    }

    @Override
    protected void onPostExecute(Context context,Boolean result) {
	}
}
