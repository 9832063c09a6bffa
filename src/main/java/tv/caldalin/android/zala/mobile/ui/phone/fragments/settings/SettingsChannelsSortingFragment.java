/*
 * Phone channel-sorting settings screen: the phone frame goes to the base constructor, and
 * onCreate chooses the phone sorting layout after the base onCreate has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsChannelsSortingFragment;

public class SettingsChannelsSortingFragment extends BaseSettingsChannelsSortingFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsChannelsSortingFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsChannelsSortingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so it replaces any layout id the base set.
        mResIdLayout = R.layout.fragment_phone_settings_channels_sorting;
    }
}
