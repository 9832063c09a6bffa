/*
 * Runs the startup load behind the splash screen and routes the app by its result. After the
 * activity is created, it reads optional login and password arguments and settles the location
 * permission. It then restarts a SplashLoader, whose progress messages reach mHandler and whose
 * EResp result reaches initViews. From there it either starts the background services, the
 * notification sync and the subclass's startUiLogic, shows an error, pushes a login or empty
 * fragment, or clears the credentials and loads again. A button on the layout writes ping output
 * to a file from a background thread.
 */
package tv.caldalin.android.base.ui.overall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.EResp;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.SplashLoader;
import tv.caldalin.android.base.services.MovieLoaderService;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.fake.EmptyFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.ui.overall.IRunnerLogic;
import tv.caldalin.android.base.utils.FileUtils;
import tv.caldalin.android.base.utils.PermissionUtils;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.SnackbarUtils;
import tv.caldalin.android.base.utils.ToastUtils;

public abstract class SplashOverallFragment extends BaseLoaderFragment<EResp> implements
        IRunnerLogic, PermissionUtils.PermResult {

    /**
     * Bundle keys written by initArgs and read back in onActivityCreated.
     */
    protected static final String ARG_LOGIN = "a_l";
    protected static final String ARG_PASSWORD = "a_p";

    /**
     * Credentials handed to SplashLoader; null when launched without a login, and reset to null by
     * result code 4 before a reload.
     */
    private String mLogin = null;
    private String mPassword = null;

    private ProgressBar progressBar;
    private TextView tvProgress;

    /**
     * Runs on the thread that creates the fragment and receives progress from SplashLoader.
     * Messages are dropped while the fragment is detached or hidden, and every message is reported
     * as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isAdded() && isVisible()) {
                switch (msg.what) {
                    // прогресс загрузки от SplashLoader
                    case 2:
                        // A value of -1 means no usable progress; for example, 40 sets the bar to
                        // 40 and formats 40 into the splash_progress text.
                        int progValue = SplashLoader.getIntDataMessage(msg);
                        if (progValue != -1 && progressBar != null) {
                            progressBar.setProgress(progValue);
                            tvProgress.setText(String.format(getString(R.string.splash_progress), progValue));
                        }
                        break;
                }
            }
            return true;
        }
    });

    /**
     * Builds the arguments for the credential-based splash. onActivityCreated dereferences
     * getArguments(), so a bundle must be set even when both values are null.
     */
    protected static Bundle initArgs(String _login, String _password) {
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN, _login);
        args.putString(ARG_PASSWORD, _password);
        return args;
    }

    public SplashOverallFragment() {
        super(IFrame.EMPTY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited back-lock flag while the splash is showing.
        mBackLocked = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = getResIdByAppVariant();
        View view = inflater.inflate(resId, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Either value is null when the bundle lacks its key.
        mLogin = getArguments().getString(ARG_LOGIN);
        mPassword = getArguments().getString(ARG_PASSWORD);


        // On runtime-permission platforms, loading waits for the location decision; older
        // platforms load at once.
        if (PermissionUtils.checkIsAndroidSupportRuntimePermissions()) {
            if (PermissionUtils.checkAccessLocation(getContext())) {
                restartSplashLoader();
            } else if (PermissionUtils.shouldShownRationaleLocationRequest(mContext)) {

                // After an earlier refusal, a snackbar explains the need and asks again only when
                // tapped, so loading stays paused until granted or notGranted runs.
                SnackbarUtils.showAction(R.string.permission_rationale_location, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.requestPermissionsLocation(SplashOverallFragment.this);
                    }
                });
            } else {
                PermissionUtils.requestPermissionsLocation(this);
            }
        } else {
            restartSplashLoader();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results that the PermissionUtils check does not consume fall through to the base
        // handling.
        if (!PermissionUtils.checkRequestPermissionsResult(requestCode, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void granted(int requestCode) {
        SnackbarUtils.showShort(R.string.permission_granted);
        // The location request code 0 reloads on both grant and refusal, so loading continues
        // either way.
        switch (requestCode) {
            // запрос доступа к местоположению
            case 0:
                restartSplashLoader();
                break;
        }
    }

    @Override
    public void notGranted(int requestCode) {
        SnackbarUtils.showShort(R.string.permission_granted_not);
        switch (requestCode) {
            // запрос доступа к местоположению
            case 0:
                restartSplashLoader();
                break;
        }
    }

    @Override
    public Loader<EResp> onCreateLoader(int idLoader, Bundle args) {
        // A loader is built fresh on each restart from the current fields, so clearing the
        // credentials before restartSplashLoader gives a load without them.
        return new SplashLoader(mContext, mHandler, mLogin, mPassword);
    }

    @Override
    protected void updateToolBar() {

    }

    @Override
    protected void initViews(int idLoader, EResp resp) {
        // A null result or a detached fragment leaves the screen unchanged.
        if (isAdded() && resp != null) {
            switch (resp.getResp()) {
                // Code -2 shows the online error, and -1 shows the server message or a connection
                // error; neither one restarts loading.
                case -2:
                    showMessage(EMessageType.MESSAGE_ERROR_ONLINE);
                    return;
                case -1:
                    if (!TextUtils.isEmpty(resp.getMes())) {
                        ToastUtils.show(mContext, resp.getMes());
                    } else {
                        showMessage(EMessageType.MESSAGE_CONNECTION_TO_SERVER_FAILED);
                    }
                    break;
                // Code 0 proceeds into the app directly. It starts again the update service the
                // activity stopped, starts the movie loader, syncs notifications and then hands
                // control to the subclass.
                case 0:
                    mContext.startService(new Intent(mContext, UpdateCurrentProgramInfoOfChannelsService.class));
                    mContext.startService(new Intent(mContext, MovieLoaderService.class));
                    startNotificationSyncService(mContext.getIntent());
                    startUiLogic();
                    return;
                // Codes 1 and 2 push a fragment over the splash; code 3 first shows the server
                // message or the incorrect-credentials message, then pushes the login fragment.
                case 1:
                    showFragment(EmptyFragment.newInstance());
                    break;
                case 2:
                    showFragment(getLoginFragment());
                    break;
                case 3:
                    if (!TextUtils.isEmpty(resp.getMes())) {
                        ToastUtils.show(mContext, resp.getMes());
                    } else {
                        showMessage(EMessageType.MESSAGE_INCORRECT_LOGIN_PASSWORD);
                    }
                    showFragment(getLoginFragment());
                    break;
                // Code 4 drops the credentials and loads again without them.
                case 4:
                    mLogin = null;
                    mPassword = null;
                    restartSplashLoader();
                    return;
                // Code 5 shows the blocking dialog, whose buttons still continue into the app;
                // codes 6 and 7 show a message and stop.
                case 5:
                    showMessage(EMessageType.MESSAGE_FULL_BLOCKED_FROM_SPLASH);
                    return;
                case 6:
                    showMessage(EMessageType.MESSAGE_CLOSED_FROM_SPLASH);
                    return;
                case 7:
                    showMessage(EMessageType.MESSAGE_CONNECTION_TO_SERVER_FAILED);
                    return;
            }
        }
    }

    private void restartSplashLoader() {
        // restartLoader discards any earlier loader under this id, so each call starts a new
        // SplashLoader with the current fields.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    private void showFragment(final BaseFragment baseFragment) {
        // Posting defers the fragment transaction to a later main-thread message instead of
        // running it inside the current callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mContext.addFragment(R.id.containerFrame, baseFragment);
            }
        });
    }

    private void showMessage(final EMessageType messageType) {
        if (messageType.equals(EMessageType.MESSAGE_FULL_BLOCKED_FROM_SPLASH)) {
            // A saved blocker reason replaces the default text; an empty or missing reason falls
            // back to the message resource.
            String reasonFromPreferences = PreferenceUtils.getString("key_saved_blocker_reason", "");
            String message;
            if (TextUtils.isEmpty(reasonFromPreferences)) {
                message = getString(messageType.getMesResId());
            } else {
                message = reasonFromPreferences;
            }
            // OK, close and cancel all run the same startup path as result code 0, so dismissing
            // the notice in any of these ways opens the app.
            final ADialog alertD = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert), message, new ADialog.ABtnListener() {

                @Override
                public void doOkClick(String result) {
                    mContext.startService(new Intent(mContext, UpdateCurrentProgramInfoOfChannelsService.class));
                    mContext.startService(new Intent(mContext, MovieLoaderService.class));
                    startNotificationSyncService(mContext.getIntent());
                    startUiLogic();
                }

                @Override
                public void doCloseClick() {
                    mContext.startService(new Intent(mContext, UpdateCurrentProgramInfoOfChannelsService.class));
                    mContext.startService(new Intent(mContext, MovieLoaderService.class));
                    startNotificationSyncService(mContext.getIntent());
                    startUiLogic();
                }

                @Override
                public void doCancelClick() {
                    mContext.startService(new Intent(mContext, UpdateCurrentProgramInfoOfChannelsService.class));
                    mContext.startService(new Intent(mContext, MovieLoaderService.class));
                    startNotificationSyncService(mContext.getIntent());
                    startUiLogic();
                }
            });
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mContext.showDialog(alertD);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mContext.showMessage(messageType);
                }
            });
        }
    }

    // сервис по запросу к серверу о уведомлениях
    private void startNotificationSyncService(Intent intent) {
        // hasExtra ensures getExtras() is non-null here. With an item id, the sync intent carries
        // that id and type 4; otherwise it gets id -1 and type 1.
        if (intent.hasExtra("extra_notification_item_id")) {
            long notificationId = intent.getExtras().getLong("extra_notification_item_id");
            mContext.startService(getSyncIntentForNotificationsOnSplash(mContext, notificationId, 4));
        } else {
            mContext.startService(getSyncIntentForNotificationsOnSplash(mContext, -1, 1));
        }
    }

    private void findViews(View view) {
        // Snackbars used by the permission prompts are anchored to the activity's root view.
        SnackbarUtils.initLayout(mContext.findRootElement());
        ((TextView) view.findViewById(R.id.tvDeviceUid)).setText(MetaDataManager.getInst().getUID());
        ((TextView) view.findViewById(R.id.tvAppVersion)).setText(MetaDataManager.getInst().getAppVersion());

        // The three listed variants also set the powered-by text; other variants leave that view
        // as it is laid out.
        switch (BaseBuildConfigConstants.APP_VARIANT) {
            case RNET:
            case ZEBRA:
            case TRANCOM:
                ((TextView) view.findViewById(R.id.tvAppPowered)).setText(mContext.getString(R.string.about_powered));
                break;
            default:
                break;
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvProgress = (TextView) view.findViewById(R.id.tvProgress);

        Button btnPing = (Button) view.findViewById(R.id.btnPingSave);
        btnPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On runtime-permission platforms, writing needs storage access; the rationale
                // path asks again only when tapped.
                if (PermissionUtils.checkIsAndroidSupportRuntimePermissions()) {
                    if (PermissionUtils.checkAccessSdCard(getContext())) {
                        startSavePingData();
                    } else if (PermissionUtils.shouldShownRationaleSdCardRequest(SplashOverallFragment.this)) {
                        SnackbarUtils.showAction(R.string.permission_rationale_sd_card, R.string.btn_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PermissionUtils.requestPermissionsSdCard(SplashOverallFragment.this);
                            }
                        });
                    } else {
                        PermissionUtils.requestPermissionsSdCard(SplashOverallFragment.this);
                    }
                } else {
                    startSavePingData();
                }
            }
        });
    }

    private void startSavePingData() {
        // Ping runs off the main thread because readLine blocks until the process prints or exits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String pingResult = "";

                    Runtime r = Runtime.getRuntime();
                    // The count option and its value go in as one argument, and output is read
                    // until the process closes its stream.
                    Process p = r.exec(new String[]{"ping", "-c 5", "frontend.service.example"});
                    BufferedReader in = new BufferedReader(new
                            InputStreamReader(p.getInputStream()));

                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        // Each line gets its newline back so the file keeps the original line
                        // breaks.
                        inputLine += "\n";
                        pingResult += inputLine;
                    }
                    FileUtils.writeStrToFile(pingResult);
                    in.close();
                    p.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * onCreateLoader reads this field, so a replaced handler only affects loaders created
     * afterwards.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Picks the layout inflated in onCreateView; every branch yields fragment_splash.
     */
    private int getResIdByAppVariant() {
        switch (BaseBuildConfigConstants.APP_VARIANT) {
            case RNET:
            case ZEBRA:
            case TRANCOM:
                return R.layout.fragment_splash;
            default:
                return R.layout.fragment_splash;
        }
    }
}
