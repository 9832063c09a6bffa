/*
 * Phone version of the proportions settings screen. It runs in the phone default frame and uses
 * the phone layout, and takes everything else from the base class.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsProportionsFragment;

public class SettingsProportionsFragment extends BaseSettingsProportionsFragment {

    public static BaseFragment newInstance() {
        return new SettingsProportionsFragment();
    }

    public SettingsProportionsFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This comes after super.onCreate, so it replaces any layout id the base class assigned.
        mResIdLayout = R.layout.fragment_phone_settings_proportions;
    }

}
