/*
 * First tab of the phone profile settings. It keeps all of the base tab's behaviour and only
 * points the fragment at the phone tab layout.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsProfileTab1Fragment;

public class SettingsProfileTab1Fragment extends BaseSettingsProfileTab1Fragment {

    public static BaseFragment newInstance() {
        return new SettingsProfileTab1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is set after super.onCreate, so the phone layout wins over any id the base class
        // set there.
        mResIdLayout = R.layout.fragment_phone_settings_profile_tab1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
