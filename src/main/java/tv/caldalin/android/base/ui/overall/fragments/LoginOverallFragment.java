package tv.caldalin.android.base.ui.overall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.LoginEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;

/**
 * The login form the splash shows. A subclass binds the fields and the button of fragment_login in
 * initViews and calls onNextBtnClick; the splash activity receives the values as a LoginEvent and
 * goes on only when both are filled in.
 */
public abstract class LoginOverallFragment extends BaseFragment {

    public LoginOverallFragment() {
        super(IFrame.EMPTY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        return view;
    }

    protected abstract void initViews(View view);

    protected void onNextBtnClick(String login, String password) {
        BusProvider.getInstanceBus().post(new LoginEvent(login, password));
    }
}
