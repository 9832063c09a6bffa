/*
 * Does the same as the group removal task, but builds on the uid-based base task. Only a
 * successful result restarts the app through SplashActivity.restartAppReload. For that, the
 * context must be an ABaseActivity.
 */
package tv.caldalin.android.zala.mobile.tasks;

import android.content.Context;

import tv.caldalin.android.base.loaders.async.tasks.BaseRemoveDeviceFromGroupByUidAsyncTask;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

public class RemoveDeviceFromGroupByUidAsyncTask extends BaseRemoveDeviceFromGroupByUidAsyncTask {

    public RemoveDeviceFromGroupByUidAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

    @Override
    protected void onPostExecute(Context context, Boolean removeResult) {
        super.onPostExecute(context, removeResult);
        if (removeResult) {
            SplashActivity.restartAppReload((ABaseActivity) context);
        }
    }
}
