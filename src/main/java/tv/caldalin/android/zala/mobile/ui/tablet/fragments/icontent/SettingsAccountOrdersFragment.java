/*
 * Tablet form of the account orders page: the constructor selects the tablet content frame and
 * onCreate the tablet layout, while the base class handles the page itself.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountOrdersFragment;

public class SettingsAccountOrdersFragment extends BaseSettingsAccountOrdersFragment {

    /**
     * Returns the concrete type, unlike the factories that return BaseFragment.
     */
    public static SettingsAccountOrdersFragment newInstance() {
        return new SettingsAccountOrdersFragment();
    }

    public SettingsAccountOrdersFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so this value replaces any layout set by the base.
        mResIdLayout = R.layout.fragment_content_settings_orders;

    }

}
