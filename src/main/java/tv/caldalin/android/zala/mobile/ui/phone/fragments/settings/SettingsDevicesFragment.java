/*
 * Phone devices settings screen: the constructor passes the phone frame to the base class, and
 * onCreate applies the phone devices layout after the base onCreate.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsDevicesFragment;

public class SettingsDevicesFragment extends BaseSettingsDevicesFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsDevicesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsDevicesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate so the phone layout takes effect.
        mResIdLayout = R.layout.fragment_phone_settings_devices;
    }
}
