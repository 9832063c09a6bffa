/*
 * Phone version of the two-tab profile settings screen. It ties the base class to the phone
 * default frame. After the base onCreate runs, it sets the phone layout. It also supplies the
 * phone fragments for the first and second tabs, which the base class asks for through
 * getTab1Fragment and getTab2Fragment.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsProfileFragment;

public class SettingsProfileFragment extends BaseSettingsProfileFragment {

    public static BaseFragment newInstance() {
        return new SettingsProfileFragment();
    }

    public SettingsProfileFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned after super.onCreate, so it replaces any value the base onCreate put in
        // this field.
        mResIdLayout = R.layout.fragment_phone_settings_profile;
    }

    @Override
    protected BaseFragment getTab1Fragment() {
        return SettingsProfileTab1Fragment.newInstance();
    }

    @Override
    protected BaseFragment getTab2Fragment() {
        return SettingsProfileTab2Fragment.newInstance();
    }

}
