/*
 * Phone account-orders page: the phone frame goes to the base constructor, and onCreate sets the
 * phone orders layout once the base onCreate is done.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountOrdersFragment;

public class SettingsAccountOrdersFragment extends BaseSettingsAccountOrdersFragment {

    @SuppressWarnings("ConstantConditions")
    public SettingsAccountOrdersFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new SettingsAccountOrdersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after the base onCreate has run, so it overrides any layout id chosen there.
        mResIdLayout = R.layout.fragment_phone_settings_account_orders;
    }
}
