/*
 * Unlinks a device from its group on a worker thread and reports success as a Boolean. When
 * offline it returns false and casts the Context to ABaseActivity to show a no-connection message,
 * so the Context given must be an ABaseActivity. onPostExecute does nothing here.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.gcm.GcmUtils;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.utils.ConnectUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Device;

public class BaseRemoveDeviceFromGroupAsyncTask extends WeakAsyncTask<Device, Void, Boolean, Context> {

    public BaseRemoveDeviceFromGroupAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

    @Override
    protected Boolean doInBackground(Context context,Device... params) {
    	Boolean result = true;
    	if(ConnectUtils.isOnline(context)) {
        	// Only the first Device passed to execute is used, so at least one is required.
        	Device device = params[0];
        	try {
    			MetaDataManager.factoryDAO.getOTTDAO().unlinkFromGroup(device, true);
    			// For the MOYO app variant, GCM registration is restarted with false, and only
    			// after unlinking returned without throwing.
    			if(BaseBuildConfigConstants.APP_VARIANT == EAppVariant.MOYO) {
    				GcmUtils.startRegistreGcmService(context, false);
    			}
    		} catch (SdkException e) {
    			e.printStackTrace();
                // A failed unlink is logged, skips the GCM step and yields false.
                result = false;
    		}
    	} else {
            result = false;
            ((ABaseActivity)context).showMessage(EMessageType.MESSAGE_NO_CONNECTION);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Context context,Boolean result) {
	}
}
