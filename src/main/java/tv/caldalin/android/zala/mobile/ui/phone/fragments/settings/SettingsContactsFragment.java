/*
 * Phone contacts settings screen: the constructor passes the phone frame to the base class, and
 * onCreate applies the phone contacts layout once the base has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsContactsFragment;

public class SettingsContactsFragment extends BaseSettingsContactsFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsContactsFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after the base onCreate so the phone layout takes effect.
        mResIdLayout = R.layout.fragment_phone_settings_contacts;
    }
}
