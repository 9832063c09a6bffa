/*
 * Tablet form of the account balance page in settings; it only fixes the frame to tablet content
 * in the constructor and the layout in onCreate, leaving loading and display to the base class.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountBalanceFragment;

public class SettingsAccountBalanceFragment extends BaseSettingsAccountBalanceFragment {

    public static BaseFragment newInstance() {
        return new SettingsAccountBalanceFragment();
    }

    public SettingsAccountBalanceFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned once the base onCreate has finished, so the tablet layout wins over any earlier
        // value.
        mResIdLayout = R.layout.fragment_content_settings_account_balance;
    }
}
