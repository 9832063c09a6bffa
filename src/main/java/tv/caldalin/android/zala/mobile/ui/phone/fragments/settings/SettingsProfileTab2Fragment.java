/*
 * Second tab of the phone profile settings. It differs from its base class only in the phone
 * layout id.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsProfileTab2Fragment;

public class SettingsProfileTab2Fragment extends BaseSettingsProfileTab2Fragment {

    public static BaseFragment newInstance() {
        return new SettingsProfileTab2Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is written after the base onCreate, so this id is the one left in the field.
        mResIdLayout = R.layout.fragment_phone_settings_profile_tab2;
    }

}
