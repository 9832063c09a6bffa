/*
 * Phone app-mode settings screen: the constructor hands the phone frame to the base class, and
 * onCreate applies the phone app-mode layout after the base onCreate.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAppModeFragment;

public class SettingsAppModeFragment extends BaseSettingsAppModeFragment {

    public static BaseFragment newInstance() {
        return new SettingsAppModeFragment();
    }

    public SettingsAppModeFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so this layout id wins.
        mResIdLayout = R.layout.fragment_phone_settings_app_mode;
    }
}
