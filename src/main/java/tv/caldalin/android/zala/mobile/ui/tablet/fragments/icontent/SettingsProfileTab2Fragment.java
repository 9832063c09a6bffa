/*
 * Tablet layout of the second profile tab; it calls no frame-taking constructor and only swaps the
 * layout resource in onCreate.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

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

        // Assigned after the base onCreate, so this layout overrides any value set there.
        mResIdLayout = R.layout.fragment_content_settings_profile_tab2;
    }

}
