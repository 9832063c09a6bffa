/*
 * Entry activity that decides where the app starts and how it restarts. Static builders create
 * launch intents for a plain start, for a start from a push notification and for a start carrying
 * a channel and programme id. initSplash skips the base login flow only when two things hold: the
 * activity was launched with the notification action, and metadata is already initialised. It then
 * opens the phone or tablet main screen. restartApp finishes the given activity and relaunches
 * this one. restartAppReload also clears the first-update preference and stops the program-info
 * update service first.
 */
package tv.caldalin.android.zala.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.event.LoginEvent;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.overall.SplashOverallActivity;
import tv.caldalin.android.base.ui.overall.fragments.SplashOverallFragment;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.fragments.SplashFragment;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

public class SplashActivity extends SplashOverallActivity {

    public static Intent buildIntent(Context context) {
        return buildIntent(context, SplashActivity.class);
    }

    public static Intent buildIntentMessages(Context context) {
        Intent intent = buildIntent(context, SplashActivity.class);
        // initSplash matches this exact action string to recognise a launch from a notification,
        // so the two must stay identical.
        intent.setAction("tv.caldalin.GcmMessageListenerService.FROM_NOTIFICATION_ACTION");
        intent.putExtra("extra_from_push", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop the existing
        // task before the splash screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent buildIntent(Context context, long channelId, long programmeId) {
        Intent intent = buildIntent(context, SplashActivity.class);
        intent.putExtra("extra_notification_channel_id", channelId);
        intent.putExtra("extra_notification_item_id", programmeId);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void restartAppReload(Context context) {
        PreferenceUtils.putBoolean("key_first_update", false);
        context.stopService(new Intent(context, UpdateCurrentProgramInfoOfChannelsService.class));
        SplashActivity.restartApp(context);
    }

    /**
     * The context must be an ABaseActivity. The activity is finished before the new splash intent
     * starts from that same context.
     */
    public static void restartApp(Context context) {
        ((ABaseActivity) context).clearLayoutSize();
        ((ABaseActivity) context).finish();
        context.startActivity(SplashActivity.buildIntent(context));
    }

    public SplashActivity() {
        // The layout resource is set in the constructor, so it is already there when onCreate
        // runs.
        mIdResXmlActivity = R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so orientation and app mode are already updated when the
        // base creation runs.
        changeOrientationAndUpdateAppMode();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initSplash() {
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("tv.caldalin.GcmMessageListenerService.FROM_NOTIFICATION_ACTION")) {
            if (MetaDataManager.isInited()) {
                Log.d(TAG, "initSplash: gotomain");
                // Only the two listed modes start a main screen. With any other mode, nothing is
                // started here.
                switch (getAppMode()) {
                    case PHONE_MODE:
                        startActivity(MainPhoneActivity.buildIntent(this, true, contentWidth, contentHeight));
                        break;
                    case TABLET_MODE:
                        startActivity(MainTabletActivity.buildIntent(this, true, contentWidth, contentHeight));
                }
            } else {
                Log.d(TAG, "initSplash: gotoLogin");
                super.initSplash();
            }
        } else {
            Log.d(TAG, "initSplash: gotoLogin");
            super.initSplash();
        }
    }

    @Override
    public SplashOverallFragment getSplashFragment() {
        return SplashFragment.getInstance();
    }

    @Override
    public SplashOverallFragment getSplashFragmentByLogin(String login, String password) {
        return SplashFragment.getInstance(login, password);
    }

    @Override
    protected void startDeleteNotificationService(long mSelectedId) {

    }

    @Subscribe
    public void onLoginEvent(LoginEvent login) {
        // Otto delivers LoginEvent posts here only while this activity is registered on the bus.
        // The credentials go straight to form validation.
        checkFormFields(login.login, login.password);
    }
}
