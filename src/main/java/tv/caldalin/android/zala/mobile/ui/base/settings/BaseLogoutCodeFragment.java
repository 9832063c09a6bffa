/*
 * Shows which device is connected and offers logout. A tap on the logout button opens an OK/Cancel
 * dialog, and OK starts RemoveDeviceFromGroupByUidAsyncTask with this device's UID from
 * MetaDataManager.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.sdk.internal.utils.DeviceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.tasks.RemoveDeviceFromGroupByUidAsyncTask;

public abstract class BaseLogoutCodeFragment extends BaseFragment {

    @InjectView(R.id.tvInfo)
    TextView tvInfo;

    public BaseLogoutCodeFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same title resource as the login screen.
        mResIdTitle  = R.string.settings_act_join_moyo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view); // bind views
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills tvInfo once the views have been injected in onCreateView.
        initTextViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /* СЛУШАТЕЛИ */
    @OnClick(R.id.btnLogout)
    public void onClickLogout(final View view) {
        // The button stays disabled for 1500 ms, so repeated taps cannot stack several dialogs.
        // The delayed re-enable is skipped once the fragment is no longer added.
        view.setEnabled(false);
        // The Handler binds to the looper of the thread handling the click, so run executes on
        // that same thread.
        new Handler() .postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isAdded()) {
                    view.setEnabled(true);
                }
            }
        }, 1500);
        final String title = getString(R.string.title_logout_dialog);
        final String text = getString(R.string.text_logout_dialog);
        // Only the no-argument doOkClick acts; the code-taking overload, close and cancel do
        // nothing.
        final ADialog aDialogLogout = AlertDialogFragment.newInstanceOkCancel(title,text,
                new ADialog.IBtnListener() {
                    @Override
                    public void doOkClick(String promokode) {

                    }

                    @Override
                    public void doOkClick() {
                        new RemoveDeviceFromGroupByUidAsyncTask(mContext)
                                .execute(MetaDataManager.getInst().getUID());

                    }

                    @Override
                    public void doCloseClick() {

                    }

                    @Override
                    public void doCancelClick() {

                    }
                });
        aDialogLogout.show(getFragmentManager(), "aDialogLogout");

    }


    /* ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ */

    private void initTextViews() {
        // DeviceUtils.getDeviceName supplies the name placed into the connected-device string's
        // format argument.
        final String devName = DeviceUtils.getDeviceName();
        tvInfo.setText(String.format(getString(R.string.moyo_login_device_connected),devName));
    }

}
