/*
 * Edits the master profile: its name, PIN switch, maximum and current access levels and whether
 * the access level persists, plus a PIN change flow. onActivityCreated restarts an
 * AccessLevelsLoader, and initViews fills the widgets from the master profile held in DataCache
 * when the list arrives. onPause reads the widgets back into the same profile object and saves it
 * with UpdateProfileTask. Changing the PIN takes two dialogs: the stored PIN is checked first,
 * then a new one is asked for and written to preferences, which onPause then copies into the
 * profile.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.db.domen.AccessLevelDictionaryDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.AccessLevelsLoader;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileTask;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.PinDialogFragment;
import tv.caldalin.android.base.utils.AccessLevelUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsProfileTab1Fragment extends BaseLoaderFragment<List<AccessLevelDictionaryDomain>> {
    /**
     * These fields are filled in onCreateView and nulled in onDestroyView, so they are usable only
     * between those two calls.
     */
    @InjectView(R.id.etProfileName) protected CustomEditText etProfileName;
    @InjectView(R.id.switchPin) protected Switch switchPin;
    @InjectView(R.id.spinnerAccessLevelMax) protected Spinner spinnerAccessLevelMax;
    @InjectView(R.id.spinnerAccessLevelNow) protected Spinner spinnerAccessLevelNow;
    @InjectView(R.id.switchSaveAccessLevel) protected Switch switchSaveAccessLevel;

    /**
     * Stays null until initViews finds a master profile, and onPause writes nothing back while it
     * is null.
     */
    private Profile mMasterProfile;

    public BaseSettingsProfileTab1Fragment() {
        super(IFrame.EMPTY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
        // Binding must happen before anything reads the widget fields, because those fields are
        // null until then.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader, not initLoader, so the access-level list is loaded again each time the
        // activity is created; this fragment receives the loader callbacks.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMasterProfile != null) {
            // An empty name field keeps the old name, so clearing the field cannot blank the
            // profile name.
            mMasterProfile.setName(TextUtils.isEmpty(etProfileName.getText()) ? mMasterProfile.getName() : etProfileName.getText());
            // Spinner positions are turned back into ids through the loaded list in mData, so they
            // line up only with the list the adapters were built from.
            mMasterProfile.setMaxPermittedAccessLevelId(AccessLevelUtils.getIdAccessLevelByPosition(mData, spinnerAccessLevelMax.getSelectedItemPosition()));
            mMasterProfile.setLastAccessLevelId(AccessLevelUtils.getIdAccessLevelByPosition(mData, spinnerAccessLevelNow.getSelectedItemPosition()));
            mMasterProfile.setAccessLevelPersistent(switchSaveAccessLevel.isChecked());
            mMasterProfile.setPinEnable(switchPin.isChecked());
            // The PIN comes from preferences, where the PIN dialog stores it, not from the PIN
            // switch.
            mMasterProfile.setPin(PreferenceUtils.getPin());
            // A save task is started on every pause, even when nothing was changed.
            new UpdateProfileTask(mContext, mMasterProfile).execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause runs before onDestroyView, so the widgets are still bound when their values are
        // read for saving.
        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<AccessLevelDictionaryDomain>> onCreateLoader(int idLoader, Bundle args) {
        return new AccessLevelsLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, List<AccessLevelDictionaryDomain> data) {
        // The load can finish after the fragment is detached; the isAdded check skips touching
        // views in that case.
        if (isAdded()) {
            mMasterProfile = DataCache.getInst().getMasterProfile();
            // Without a master profile the widgets stay empty and super.initViews is not called.
            if (mMasterProfile != null) {
                super.initViews(idLoader, data);
                etProfileName.setText(mMasterProfile.getName());
                switchPin.setChecked(mMasterProfile.getPinEnable());
                ArrayAdapter<AccessLevelDictionaryDomain> adapterAccessLevelMax = new ArrayAdapter<>(mContext, R.layout.simple_spinner_item, data);
                adapterAccessLevelMax.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinnerAccessLevelMax.setAdapter(adapterAccessLevelMax);
                ArrayAdapter<AccessLevelDictionaryDomain> adapterAccessLevelNow = new ArrayAdapter<>(mContext, R.layout.simple_spinner_item, data);
                adapterAccessLevelNow.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinnerAccessLevelNow.setAdapter(adapterAccessLevelNow);
                // Stored ids are turned into adapter positions through the same data list that was
                // just given to both spinners.
                spinnerAccessLevelMax.setSelection(
                        AccessLevelUtils.getPositionAccessLevelById(data, mMasterProfile.getMaxPermittedAccessLevelId().longValue()));
                spinnerAccessLevelNow.setSelection(
                        AccessLevelUtils.getPositionAccessLevelById(data, mMasterProfile.getLastAccessLevelId().longValue()));
                switchSaveAccessLevel.setChecked(mMasterProfile.getAccessLevelPersistent());
            }
        }
    }

    @OnClick(R.id.btnPinNew)
    public void onClickBtnPinNew() {
        showPinDialogForChange(false);
    }

    /**
     * With isNewPin false the dialog asks for the old PIN; a correct entry reopens the dialog with
     * isNewPin true to ask for the new one.
     */
    private void showPinDialogForChange(final boolean isNewPin) {
        final int titleResId;
        if (isNewPin) titleResId = R.string.message_insert_pin_new;
        else titleResId = R.string.message_insert_pin_old;


        ADialog.IBtnListener listener = new ADialog.ABtnListener() {
            @Override
            public void doOkClick(String resultPin) {

                // Entries shorter than four characters are rejected before any check; for example,
                // "123" only shows the length message and stores nothing.
                if (resultPin.length() < 4) {
                    ToastUtils.show(mContext, R.string.message_pin_code_length);
                    return;
                }

                if (isNewPin) {
                    PreferenceUtils.putPin(resultPin);
                    ToastUtils.show(mContext, R.string.message_correct_save_pin_code);
                } else {

                    // When the entry matches the stored PIN, this method calls itself to ask for
                    // the new PIN; a mismatch ends the flow with a toast.
                    if (PreferenceUtils.getPin().equals(resultPin)) {
                        showPinDialogForChange(true);
                    } else {
                        ToastUtils.show(mContext, R.string.message_incorrect_pin);
                    }
                }
            }
        };

        mContext.showDialog(PinDialogFragment.newInstance(getString(titleResId), listener));
    }
}
