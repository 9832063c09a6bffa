/*
 * Contract a splash screen implements to hand off to the app: starting the main UI, building the
 * notification sync intent and supplying the login fragment, plus the extra keys that tag launch
 * intents.
 */
package tv.caldalin.android.base.ui.overall;

import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;

public interface IRunnerLogic {

    public static final String EXTRA_NOTIFICATION_CHANNEL_ID = "extra_notification_channel_id";
    public static final String EXTRA_SPLASH_SHOW = "extra_splash_show";
    public static final String EXTRA_NOTIFICATION_START_HOME_ACTIVITY_WITHOUT_SPLASH = "extra_notification_start_home_activity_without_splash";

    public void startUiLogic();

    public Intent getSyncIntentForNotificationsOnSplash(Context context, long notificationId, int notificationType);

    public BaseFragment getLoginFragment();
}
