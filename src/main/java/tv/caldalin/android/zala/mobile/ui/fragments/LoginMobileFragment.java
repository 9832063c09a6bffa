/*
 * Supplies the mobile login screen: newInstance builds the fragment that SplashFragment returns
 * from getLoginFragment, and initViews binds the login and password inputs and wires the next
 * button to the inherited onNextBtnClick.
 */
package tv.caldalin.android.zala.mobile.ui.fragments;

import android.view.View;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.overall.fragments.LoginOverallFragment;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.zala.mobile.R;

public class LoginMobileFragment extends LoginOverallFragment {

    private CustomEditText etLogin;
    private CustomEditText etPassword;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new LoginMobileFragment();
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        etLogin = (CustomEditText) view.findViewById(R.id.etLogin);
        etPassword = (CustomEditText) view.findViewById(R.id.etPassword);

        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read when the button is clicked, so whatever the user typed last
                // is what gets submitted.
                onNextBtnClick(etLogin.getText(),etPassword.getText());
            }
        });
    }
}
