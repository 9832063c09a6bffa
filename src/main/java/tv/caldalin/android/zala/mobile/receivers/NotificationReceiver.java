/*
 * Supplies the base alarm receiver with the intents it needs, each built by one of the app's
 * activities. The cancel and launcher intents go to the tablet or the phone main activity, and
 * which one is decided by the app mode at the time of the call.
 */
package tv.caldalin.android.zala.mobile.receivers;

import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.receivers.ANotificationReceiver;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

/**
 * The app's reminder alarm target: the screens it opens are the app's splash and main activities.
 */
public class NotificationReceiver extends ANotificationReceiver {

    /**
     * The cancel intent carries only the reminder's id, with no channel.
     */
    @Override
    protected Intent buildIntentForCancelNotification(Context context, long notificationId) {
        return isTablet()
                ? MainTabletActivity.buildIntentCancelNotification(context, notificationId)
                : MainPhoneActivity.buildIntentCancelNotification(context, notificationId);
    }

    @Override
    protected Intent buildIntentSplashActivity(Context context, long channelId, long notificationId) {
        return SplashActivity.buildIntent(context, channelId, notificationId);
    }

    @Override
    protected Intent buildLauncherIntentMainActivity(Context context, long channelId, long notificationId) {
        return isTablet()
                ? MainTabletActivity.buildLauncherIntent(context, channelId, notificationId)
                : MainPhoneActivity.buildLauncherIntent(context, channelId, notificationId);
    }

    /**
     * Read on each call rather than kept, so the choice follows the mode the app has when the
     * alarm fires.
     */
    private static boolean isTablet() {
        return BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE;
    }
}
