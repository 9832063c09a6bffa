/*
 * Cancelable login dialog that reads a login and a password and runs a LoginTask with them. A
 * click on the login button starts the inner LoginTaskImpl, passing it the caller's
 * IResponseListener. Before the request, the task swaps the form for the loading block; afterwards
 * it either dismisses the dialog or restores the form. Views are bound in onActivityCreated, and
 * the listener must be set before the button is pressed.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.EResp;
import tv.caldalin.android.base.loaders.async.tasks.LoginTask;
import tv.caldalin.android.base.ui.base.fragments.dialogs.BaseDialogFragment;

public class LoginDialogFragment extends BaseDialogFragment {

    /**
     * Container of the form inputs: hidden while loading and visible otherwise.
     */
    protected View blockViews;
    protected EditText etLogin;
    protected EditText etPassword;

    /**
     * Set through newInstance or setRespListener. While it is null, the login button does nothing.
     */
    private LoginTask.IResponseListener mRespListener;

    public static ADialog newInstance(LoginTask.IResponseListener respListener) {
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.setRespListener(respListener);
        return dialog;
    }

    /**
     * Style and cancelability are set here rather than in newInstance, so instances the framework
     * recreates through this no-argument constructor get them too.
     */
    public LoginDialogFragment() {
        super();
        setStyle(STYLE_NORMAL, R.style.Theme_TransparentDialog);
        setCancelable(true);
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews(getView());
    }

    @Override
    protected void hideLoadingBlock() {
        super.hideLoadingBlock();
        // Brings the form back once loading ends, so the user can try again.
        blockViews.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showLoadingBlock() {
        super.showLoadingBlock();
        // Hides the form inputs while the request runs.
        blockViews.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        blockViews = view.findViewById(R.id.blockViews);

        etLogin = (EditText) view.findViewById(R.id.etLogin);
        etPassword = (EditText) view.findViewById(R.id.etPassword);

        Button btnDialogLogin = (Button) view.findViewById(R.id.btnDialogLogin);

        setOnClickListener(btnDialogLogin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRespListener != null) {
                    // Focus is cleared and the keyboard hidden before the task starts. Both
                    // strings are read at click time and passed login first, then password.
                    etLogin .clearFocus();
                    etPassword.clearFocus();
                    hideKeyboardByDialog();

                    new LoginTaskImpl(getContext(), mRespListener).execute(etLogin.getText().toString(), etPassword.getText().toString());
                }
            }
        });
    }

    /**
     * Declared as an inner, non-static class so its callbacks can reach the fragment's isAdded,
     * its dialog and its loading block.
     */
    public class LoginTaskImpl extends LoginTask {

        public LoginTaskImpl(Context context, IResponseListener listener) {
            super(context, listener);
        }

        @Override
        protected void onPreExecute(Context context) {
            super.onPreExecute(context);
            // The task can outlive the fragment; the isAdded check keeps UI calls off a detached
            // fragment.
            if (isAdded()) {
                showLoadingBlock();
            }
        }

        @Override
        protected void onPostExecute(Context context, EResp eResp) {
            super.onPostExecute(context, eResp);
            if (isAdded()) {
                // response code 4 closes the dialog, any other one brings the form back
                if (4 == eResp.getResp()) {
                    getDialog().dismiss();
                } else {
                    hideLoadingBlock();
                }
            }
        }
    }

    public void setRespListener(LoginTask.IResponseListener respListener) {
        mRespListener = respListener;
    }
}
