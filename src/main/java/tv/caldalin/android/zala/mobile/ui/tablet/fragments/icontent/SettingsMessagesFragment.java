/*
 * Tablet form of the messages page: the constructor selects the tablet content frame and onCreate
 * the tablet layout, with the base class providing the behaviour.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsMessagesFragment;

public class SettingsMessagesFragment extends BaseSettingsMessagesFragment {

    /**
     * Returns the concrete type rather than BaseFragment.
     */
    public static SettingsMessagesFragment newInstance() {
        return new SettingsMessagesFragment();
    }

    public SettingsMessagesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so it overrides the base's value.
        mResIdLayout = R.layout.fragment_content_settings_messages;
    }

}
