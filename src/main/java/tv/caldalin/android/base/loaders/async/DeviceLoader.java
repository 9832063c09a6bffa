/*
 * Background loader that fetches the device list from the OTT DAO. An SdkException is printed and
 * produces a null result, so callers get null both for a failed request and for a DAO that
 * returned null. loadDevices can also be called directly without the loader.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Device;

public class DeviceLoader extends BaseAsyncTaskLoader<List<Device>> {

    public DeviceLoader(Context context) {
        super(context);
    }

    @Override
    public List<Device> loadInBackgroundCustom() throws Exception {
        return loadDevices();
    }

    public List<Device> loadDevices() {
        List<Device> devices = null;
        try {
            devices = MetaDataManager.factoryDAO.getOTTDAO().getDevices();
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return devices;
    }

}
