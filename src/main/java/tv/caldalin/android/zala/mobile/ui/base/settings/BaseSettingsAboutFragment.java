/*
 * Shows the app version, a fixed framework version text and the UID, and opens a change-server
 * message when the version row is long-pressed. On platforms with runtime permissions, that
 * message needs SD card access, which is requested first. onCreateView inflates mResIdLayout and
 * binds the fields, onActivityCreated fills them, and onDestroyView clears the bindings again.
 * Permission results are checked by PermissionUtils, with this fragment as the callback, so
 * granted and notGranted report the outcome in a snackbar.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnLongClick;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.utils.PermissionUtils;
import tv.caldalin.android.base.utils.SnackbarUtils;
import tv.caldalin.android.zala.mobile.R;

abstract public class BaseSettingsAboutFragment extends BaseFragment implements PermissionUtils.PermResult {

    public BaseSettingsAboutFragment(IFrame creatorFrame) {
        super(creatorFrame);
    }

    @InjectView(R.id.tvAboutVersion)
    TextView tvAboutVersion;

    @InjectView(R.id.tvAboutVersionFramework)
    TextView tvAboutVersionFramework;

    @InjectView(R.id.tvAboutUid)
    TextView tvAboutUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle = R.string.settings_act_about;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mResIdLayout, container, false);

        // The bound TextViews are non-null only from here until ButterKnife.reset in
        // onDestroyView; initViews depends on that window.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound the fields, so the setText calls in initViews find
        // real views.
        initViews();

        // Snackbars from the permission flow are anchored to the host activity's root element.
        SnackbarUtils.initLayout(mContext.findRootElement());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the three TextViews; nothing may touch them again until the next onCreateView.
        ButterKnife.reset(this);

        // Removes any pending rationale snackbar so its OK action can't request permissions for a
        // fragment whose view is gone.
        SnackbarUtils.dismissCurrentAction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionUtils.checkRequestPermissionsResult(requestCode, grantResults, this)) {
            // Если ни однин из этих разрешений не прошел то пытаемся проверить какие именно
            // могут это разрешения которые обрабатываются только в самом фрагменте, или перейти
            // к их родительскому классу
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void granted(int requestCode) {
        // Only a snackbar is shown; the change-server message is not opened, so the user has to
        // long-press again after granting.
        SnackbarUtils.showShort(R.string.permission_granted);
    }

    @Override
    public void notGranted(int requestCode) {
        SnackbarUtils.showShort(R.string.permission_granted_not);
    }

    @OnLongClick(R.id.layoutAppVersion)
    @SuppressWarnings("unused")
    public boolean onLongClickLayoutAppVersion() {
        // With runtime permissions, access already held opens the message. If a rationale is due,
        // a snackbar is shown whose OK button makes the request. Otherwise the request is made at
        // once. Older platforms open the message directly.
        if (PermissionUtils.checkIsAndroidSupportRuntimePermissions()) {
            if (PermissionUtils.checkAccessSdCard(getContext())) {
                mContext.showMessage(EMessageType.MESSAGE_CHANGE_SERVER);
            } else if (PermissionUtils.shouldShownRationaleSdCardRequest(this)) {
                SnackbarUtils.showAction(R.string.permission_rationale_sd_card, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.requestPermissionsSdCard(BaseSettingsAboutFragment.this);
                    }
                });
            } else {
                // Запрашиваем разрешения
                PermissionUtils.requestPermissionsSdCard(BaseSettingsAboutFragment.this);
            }
        } else {
            mContext.showMessage(EMessageType.MESSAGE_CHANGE_SERVER);
        }

        // Every branch returns true, so the long press is always consumed.
        return true;
    }

    private void initViews() {
        tvAboutVersion.setText(MetaDataManager.getInst().getAppVersion());

        // Unlike the other two fields, this shows a fixed string resource rather than a value read
        // at runtime.
        tvAboutVersionFramework.setText(R.string.version);

        tvAboutUid.setText(MetaDataManager.getInst().getUID());
    }
}
