/*
 * Tablet form of the devices page in settings: the constructor fixes the tablet content frame and
 * onCreate the tablet layout, while the base class does the device handling.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsDevicesFragment;

public class SettingsDevicesFragment extends BaseSettingsDevicesFragment {

    public static BaseFragment newInstance() {
        return new SettingsDevicesFragment();
    }

    public SettingsDevicesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so this value wins over any layout chosen by the base.
        mResIdLayout = R.layout.fragment_content_settings_devices;
    }

}
