/*
 * Tablet form of the contacts page in settings: the constructor ties it to the tablet content
 * frame and onCreate picks the tablet layout, with everything else inherited from the base.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsContactsFragment;

public class SettingsContactsFragment extends BaseSettingsContactsFragment {

    public static BaseFragment newInstance() {
        return new SettingsContactsFragment();
    }

    public SettingsContactsFragment() {
        super(IFrame.TABLET_CONTENT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after the base onCreate, so the tablet layout overrides any value set there.
        mResIdLayout = R.layout.fragment_content_settings_contacts;
    }

}
