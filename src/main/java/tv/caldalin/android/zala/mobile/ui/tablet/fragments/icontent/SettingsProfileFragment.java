/*
 * Tablet form of the profile page in settings: it binds to the tablet content frame and layout and
 * tells the base class which fragment to create for each of its two tabs, using the tablet tab
 * classes in this package.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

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
        super(IFrame.TABLET_CONTENT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so the tablet layout replaces any value set by the base.
        mResIdLayout = R.layout.fragment_content_settings_profile;
    }

    @Override
    protected BaseFragment getTab1Fragment() {
        // A new instance is returned on each call, so the base receives a fresh fragment each time
        // it asks.
        return SettingsProfileTab1Fragment.newInstance();
    }

    @Override
    protected BaseFragment getTab2Fragment() {
        // Like the first tab, this returns a new tablet tab fragment on every call.
        return SettingsProfileTab2Fragment.newInstance();
    }

}
