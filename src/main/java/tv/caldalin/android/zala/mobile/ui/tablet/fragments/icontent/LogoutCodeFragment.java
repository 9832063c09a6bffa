/*
 * Tablet form of the logout code screen: the constructor binds it to the tablet content frame and
 * onCreate picks the tablet layout, while the base class supplies all behaviour.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.settings.BaseLogoutCodeFragment;

public class LogoutCodeFragment extends BaseLogoutCodeFragment {

    public static BaseFragment newInstance() {
        return new LogoutCodeFragment();
    }

    public LogoutCodeFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate returns, so this tablet layout replaces any value the base
        // set during its own onCreate.
        mResIdLayout = R.layout.fragment_content_logout;
    }

}
