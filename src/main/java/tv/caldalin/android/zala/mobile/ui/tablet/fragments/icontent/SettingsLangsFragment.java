/*
 * Tablet form of the language page in settings: the constructor selects the tablet content frame
 * and onCreate the tablet layout; the base class supplies everything else.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsLangsFragment;

public class SettingsLangsFragment extends BaseSettingsLangsFragment {

    public static BaseFragment newInstance() {
        return new SettingsLangsFragment();
    }

    public SettingsLangsFragment() {
        super(IFrame.TABLET_CONTENT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate returns, so it replaces any layout the base set.
        mResIdLayout = R.layout.fragment_content_settings_lang;
    }

}
