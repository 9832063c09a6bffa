/*
 * Phone account-balance page: it builds the base class with the phone frame and picks the phone
 * balance layout in onCreate, after the base has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountBalanceFragment;

public class SettingsAccountBalanceFragment extends BaseSettingsAccountBalanceFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsAccountBalanceFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsAccountBalanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate so the phone layout replaces any id the base set.
        mResIdLayout = R.layout.fragment_phone_settings_account_balance;
    }
}
