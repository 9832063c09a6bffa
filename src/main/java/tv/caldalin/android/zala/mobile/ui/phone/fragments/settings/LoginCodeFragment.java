/*
 * Phone login-code screen: the constructor passes the phone frame to the base class, and onCreate
 * swaps in the phone login-code layout once the base has run.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.settings;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseLoginCodeFragment;

public class LoginCodeFragment extends BaseLoginCodeFragment {

    public LoginCodeFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new LoginCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so this layout id wins.
        mResIdLayout = R.layout.fragment_phone_login_code;
    }
}
