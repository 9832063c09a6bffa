/*
 * Logs this device out by unlinking from the group every listed device whose uid matches this
 * device's uid, ignoring case. Returns true when online and no SDK call threw, and false
 * otherwise.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.ConnectUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Device;

public class LogoutTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

    public LogoutTask(Context context) {
        super(context);
    }


    @Override
    protected Boolean doInBackground(Context context, Void... params) {
        if (ConnectUtils.isOnline(context)) { // Если есть доступ к сети
            try {
                logout();
                return true;
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void logout() throws SdkException {
        // The device list is fetched first, so a failure here throws before anything is unlinked.
        List<Device> devices = MetaDataManager.factoryDAO.getOTTDAO().getDevices();

        String deviceUid = MetaDataManager.getInst().getUID();
        for (Device device : devices) {
            // Each matching entry is unlinked. If none match, the task still returns true.
            if (deviceUid.equalsIgnoreCase(device.getUid())) {
                MetaDataManager.factoryDAO.getOTTDAO().unlinkFromGroup(device, true);
            }
        }
    }

}
