/*
 * Tablet form of the channel sorting page in settings: the constructor selects the tablet content
 * frame and onCreate the tablet layout, leaving the sorting logic entirely to the base class.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsChannelsSortingFragment;

public class SettingsChannelsSortingFragment extends BaseSettingsChannelsSortingFragment {

    public static BaseFragment newInstance() {
        return new SettingsChannelsSortingFragment();
    }

    public SettingsChannelsSortingFragment() {
        super(IFrame.TABLET_CONTENT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set once super.onCreate has returned, so this layout replaces whatever the base assigned
        // there.
        mResIdLayout = R.layout.fragment_content_settings_channels_sorting;
    }

}
