/*
 * Shows a dialog that cannot be cancelled, where the server URL, device UID and type, protocol,
 * update interval and several flags are edited and saved to shared preferences. initViews binds
 * the layout, wires the buttons and fills each field from its preference key, falling back to
 * MetaDataManager defaults; it also keeps the URL shown when the dialog opened. On OK,
 * checkInputFields must pass before saveNewServerSettings writes each field back under the same
 * keys, resets MetaDataManager and resends the push token if the URL changed. After that the
 * dialog closes, a ReloadAppEvent is posted and the OK listener runs. Another button dumps this
 * process's logcat lines into a time-stamped file in the public Downloads folder.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.ReloadAppEvent;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.RegexUtils;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.providers.OTTNetworkConfigProvider;

/**
 * The dialog for settings server params.
 */
public class SettingsChangeServerParamsDialog extends ADialog {
    /**
     * Called last in the OK handler, after the settings are saved and the reload event is posted;
     * it is set through newInstance or setBtnOkListener.
     */
    IBtnOkListener mBtnOkListener;
    private Activity mContext;
    CustomEditText etServerUrl;
    CustomEditText etDeviceUid;
    CustomEditText etDeviceType;
    Switch switchProtocol;
    TextView tvBuildVersion;
    TextView tvNetworkConfig;
    CustomEditText etMinutesToUpdateOnExit;
    CheckBox checkBoxNeedSkipConfigError;
    CheckBox checkBoxSupportSingleCatalog;
    CheckBox checkBoxPlayerAutohideControls;
    /**
     * URL text captured when the fields are filled, so saveNewServerSettings can tell whether the
     * server changed.
     */
    private String serverUrl;
    private String newServerUrl;

    /**
     * Gets the new instance of {@link tv.caldalin.android.base.ui.dialogs.SettingsChangeServerParamsDialog}.
     * @param listener the listener of the OK button
     */
    public static SettingsChangeServerParamsDialog newInstance(IBtnOkListener listener) {
        SettingsChangeServerParamsDialog dialog = new SettingsChangeServerParamsDialog();
        // Turning off cancelling means Back or an outside touch does not close the dialog, so it
        // closes only through the Cancel or OK buttons.
        dialog.setStyle(STYLE_NORMAL, R.style.Theme_TransparentDialog);
        dialog.setCancelable(false);
        dialog.setBtnOkListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature must be requested before the dialog gets its content, so this runs
        // before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = getActivity();

        return inflater.inflate(R.layout.dialog_fragment_settings_change_server_params, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because getView() returns the layout only after onCreateView
        // has returned it.
        initViews(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the soft keyboard stays hidden even when an edit field has
        // focus on return.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.
            SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initViews(View view) {
        etServerUrl = (CustomEditText)view.findViewById(R.id.etServerUrl);
        etMinutesToUpdateOnExit = (CustomEditText)view.findViewById(R.id.etMinutesToUpdateOnExit);
        etDeviceUid = (CustomEditText)view.findViewById(R.id.etDeviceUid);
        etDeviceType = (CustomEditText)view.findViewById(R.id.etDeviceType);
        switchProtocol = (Switch)view.findViewById(R.id.switchProtocol);
        tvNetworkConfig = (TextView)view.findViewById(R.id.tvNetworkConfig);
        tvBuildVersion =(TextView)view.findViewById(R.id.tvBuildVersion);
        etMinutesToUpdateOnExit = (CustomEditText)view.findViewById(R.id.etMinutesToUpdateOnExit);
        checkBoxNeedSkipConfigError = (CheckBox)view.findViewById(R.id.checkBoxNeedSkipConfigError);
        checkBoxSupportSingleCatalog = (CheckBox)view.findViewById(R.id.checkBoxSupportSingleCatalog);
        checkBoxPlayerAutohideControls = (CheckBox)view.findViewById(R.id.checkBoxPlayerAutohideControls);
        view.findViewById(R.id.btnResetUid).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the field changes; the reset UID is stored only if OK later passes
                    // validation.
                    etDeviceUid.setText(MetaDataManager.getDeviceId(getContext()));
                }
            }
        );

        view.findViewById(R.id.btnShowNetworkConfig).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the config text between shown and gone; it is filled once,
                    // when initViews runs.
                    if(tvNetworkConfig.getVisibility()== View.GONE) {
                        tvNetworkConfig.setVisibility(View.VISIBLE);
                    } else {
                        tvNetworkConfig.setVisibility(View.GONE);
                    }
                }
            }
        );

        view.findViewById(R.id.btnLogSave).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    extractLogToFileAndWeb(getContext());
                }
            }
        );

        view.findViewById(R.id.btnDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        view.findViewById(R.id.btnDialogOk).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When validation fails, a toast has already been shown and the dialog stays
                    // open, so nothing is saved.
                    if (checkInputFields()) {

                        // Saving new settings into the shared preferences.
                        saveNewServerSettings();

                        getDialog().dismiss();
                        // Written after the new settings are stored and before the reload event is
                        // posted.
                        PreferenceUtils.putBoolean("key_first_update", false);

                        // Reload the application.
                        BusProvider.getInstanceBus().post(new ReloadAppEvent(getActivity()));

                        // Onclick event.
                        mBtnOkListener.onClickBtnOk();
                    }
                }
            }
        );

        // Default server settings.
        MetaDataManager dataManager = MetaDataManager.getInst();
        etServerUrl.setText(PreferenceUtils.getString("key_server_url", MetaDataManager.imageURL));
        etDeviceUid.setText(PreferenceUtils.getString("key_server_device_uid", dataManager.getUID()));
        etDeviceType.setText(PreferenceUtils.getString("key_server_device_type", dataManager.getDeviceType()));
        tvBuildVersion.setText(PreferenceUtils.getString("key_build_version", dataManager.getBuildVersion()));
        // The switch is on only when the stored protocol equals "json", ignoring case; saving
        // writes "json" or "ncdxml", so any other stored value shows as off.
        switchProtocol.setChecked("json".equalsIgnoreCase(PreferenceUtils.getString(
                "key_server_protocol_json_xml", dataManager.getFormat()
        )));

        if(null != checkBoxNeedSkipConfigError) {
            // This key holds the skip-config-error checkbox; saveNewServerSettings writes it back
            // under the same key.
            checkBoxNeedSkipConfigError.setChecked(PreferenceUtils.getBoolean("key_server_need_auth",
                dataManager.getSkipNetworkConfigOnError()
            ));
            checkBoxSupportSingleCatalog.setChecked(PreferenceUtils.getBoolean(
                    "key_server_support_single_catalog", dataManager.getSupportSingleCatalog()
            ));
            checkBoxPlayerAutohideControls.setChecked(PreferenceUtils.getBoolean(
                    "key_server_visible_player_controls", dataManager.getVisiblePlayerControls()
            ));
            etMinutesToUpdateOnExit.setText(String.valueOf(PreferenceUtils.getInt("key_minutes_to_update",
                    MetaDataManager.minutesToUpdate
            )));
            // If checkBoxNeedSkipConfigError is not in the layout, this block is skipped and
            // serverUrl stays null, so a later save treats any URL as a new server.
            serverUrl = etServerUrl.getText();
            MetaDataManager.getInst().getUID();
        }

        try {
            // Only TransportException is caught; in that case the trace is printed and the view
            // keeps its layout text.
            tvNetworkConfig.setText(((OTTNetworkConfigProvider) MetaDataManager.factoryDAO.getNetworkConfigProfider())
                    .getNetworkConfig().toString());
        } catch (TransportException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save the server settings in the shared preferences.
     */
    private void saveNewServerSettings() {
        newServerUrl = etServerUrl.getText();
        PreferenceUtils.putString("key_server_url", newServerUrl);
        PreferenceUtils.putString("key_server_device_uid", etDeviceUid.getText());
        PreferenceUtils.putString("key_server_device_type", etDeviceType.getText());
        PreferenceUtils.putString("key_build_version", tvBuildVersion.getText().toString());
        PreferenceUtils.putString("key_server_protocol_json_xml", switchProtocol.isChecked() ? "json" : "ncdxml");
        PreferenceUtils.putBoolean("key_server_need_auth", checkBoxNeedSkipConfigError.isChecked());
        PreferenceUtils.putBoolean("key_server_support_single_catalog", checkBoxSupportSingleCatalog.isChecked());
        PreferenceUtils.putBoolean("key_server_visible_player_controls", checkBoxPlayerAutohideControls.isChecked());
        // The parse cannot fail here, because checkInputFields already parsed the same text with
        // Integer.valueOf before this method runs.
        PreferenceUtils.putInt("key_minutes_to_update", (int)Integer.valueOf(etMinutesToUpdateOnExit.getText()));

        // Called after every value is stored and before the token is sent, so the token update
        // goes through MetaDataManager.factoryDAO after the reset.
        MetaDataManager.resetDataManager();
        //При смене сервера отправить на сервер токен снова (обновить).
        if (!newServerUrl.equals(serverUrl)){
            // The token is read from the "gcm_token" preference, with R.string.empty_str as the
            // fallback when none is stored.
            sendTokenToServer(PreferenceUtils.getString("gcm_token",getString(R.string.empty_str)));
        }
    }

    /**
     * Send the token to the server.
     */
    private void sendTokenToServer(String token) {
        try {
            MetaDataManager.factoryDAO.getOTTDAO().updateToken(MetaDataManager.getDeviceId(getContext()), token);
            // The flag records the result of the last attempt: true after updateToken returns,
            // false when it throws SdkException.
            PreferenceUtils.putBoolean("sentTokenToServer", true);
        } catch (SdkException e) {
            e.printStackTrace();
            PreferenceUtils.putBoolean("sentTokenToServer", false);
        }

    }

    /**
     * Checks the correctness of all input fields.
     * @return true if all fields are correct, or false.
     */
    private boolean checkInputFields() {
        // Checks run in order and only the first failure is reported; for example an empty UID
        // together with a bad URL shows only the field-incorrect message.
        boolean isValid = false;

        String newServerUrl = etServerUrl.getText();
        String newDeviceUid = etDeviceUid.getText();
        String newDeviceType = etDeviceType.getText();
        String newMinutesToUpdate = etMinutesToUpdateOnExit.getText();
        if (TextUtils.isEmpty(newServerUrl)) {
            showErrorMessage(R.string.message_settings_server_field_incorrect);
        } else if (TextUtils.isEmpty(newDeviceUid)) {
            showErrorMessage(R.string.message_settings_server_field_incorrect);
        } else if (TextUtils.isEmpty(newDeviceType)) {
            showErrorMessage(R.string.message_settings_server_field_incorrect);
        } else if (!RegexUtils.isMatchUrl(newServerUrl)) {
            showErrorMessage(R.string.message_settings_server_url_incorrect);
        } else if (TextUtils.isEmpty(newMinutesToUpdate)) {
            showErrorMessage(R.string.message_settings_server_field_incorrect);
        } else {
            try{
                // Rejects non-numeric text and values outside the int range, such as
                // "99999999999", with the format message; negative numbers like "-5" pass.
                Integer.valueOf(newMinutesToUpdate);
                isValid = true;
            } catch (NumberFormatException nfe) {
                showErrorMessage(R.string.message_settings_server_field_no_format);
            }
        }

        return isValid;
    }

    /**
     * Show a message with some information.
     * @param messageId The message contained.
     */
    private void showErrorMessage(int messageId) {
        // Every validation message goes through here as a toast, so the dialog itself shows no
        // inline error.
        ToastUtils.show(getContext(), messageId);
    }

    public File extractLogToFileAndWeb(Context context) {

        // HH is the 24-hour field, so the name changes every second of the day; FileWriter
        // overwrites a file only when the name is the same.
        DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
        String fullName = dateFormatter.print(System.currentTimeMillis()) + "_applog.log";
        // The file is put in the shared public Downloads directory and is returned whether or not
        // writing succeeds.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fullName);
        try {
            int pid = android.os.Process.myPid();
            String command = String.format("logcat -d -v threadtime *:*");
            // With -d, logcat prints the current buffer and exits, so the read loop below reaches
            // end of stream rather than blocking.
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder result = new StringBuilder();
            String currentLine = null;
            try {
                // Keep only the log lines of this process.
                while ((currentLine = reader.readLine()) != null) {
                    // A line is kept when the process id appears anywhere in it as a substring of
                    // the threadtime-formatted line.
                    if (currentLine.contains(String.valueOf(pid))) {
                        result.append(currentLine);
                        result.append("\n");
                    }
                }
            } finally {
                // The finally block closes the reader and destroys the logcat process even when
                // reading throws.
                reader.close();
                process.destroy();
            }
            // FileWriter creates the file or truncates an existing one, then receives the whole
            // collected text in a single write.
            FileWriter out = new FileWriter(file);
            try {
                out.write(result.toString());
            } finally {
                out.close();
            }
            ToastUtils.show(context, context.getString(R.string.settings_log_file_save_in)  + file.getAbsolutePath());
        } catch (IOException e) {
            // On any IOException from exec, reading or writing, the error text is shown instead of
            // the path, and the returned file may not exist.
            ToastUtils.show(context, e.toString());
        }
        return file;
    }

    /**
     * The interface for on click event.
     */
    public interface IBtnOkListener {
        void onClickBtnOk();
    }

    /**
     * Replaces any earlier listener; the OK handler calls it without a null check, so it has to be
     * set before OK is tapped.
     */
    public void setBtnOkListener(IBtnOkListener mBtnOkListener) {
        this.mBtnOkListener = mBtnOkListener;
    }
}
