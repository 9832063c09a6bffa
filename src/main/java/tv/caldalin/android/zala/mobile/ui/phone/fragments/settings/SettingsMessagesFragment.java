/*
 * Phone messages settings screen: the constructor passes the phone frame to the base class, and
 * onCreate sets the phone messages layout after the base has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsMessagesFragment;

public class SettingsMessagesFragment extends BaseSettingsMessagesFragment {

    public SettingsMessagesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    /**
     * Returns the concrete type rather than BaseFragment, unlike the other factories here.
     */
    public static SettingsMessagesFragment newInstance() {
        return new SettingsMessagesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdLayout = R.layout.fragment_phone_settings_messages;
    }
}
