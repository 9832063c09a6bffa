/*
 * Tablet version of the login-code screen. It runs in the tablet content frame and uses the tablet
 * layout, and takes all other behaviour from the base class.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseLoginCodeFragment;

public class LoginCodeFragment extends BaseLoginCodeFragment {

    public static BaseFragment newInstance() {
        return new LoginCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned after super.onCreate, so it overrides any layout id set by the base.
        mResIdLayout = R.layout.fragment_content_login_code;
    }

    public LoginCodeFragment() {
        super(IFrame.TABLET_CONTENT);
    }

}
