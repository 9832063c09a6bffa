/*
 * Phone about screen: the phone frame goes to the base constructor, and onCreate picks the phone
 * about layout after the base onCreate has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAboutFragment;

public class SettingsAboutFragment extends BaseSettingsAboutFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsAboutFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsAboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after the base onCreate, so it overrides any layout id the base chose.
        mResIdLayout = R.layout.fragment_phone_settings_about;
    }
}
