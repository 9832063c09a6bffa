package tv.caldalin.android.zala.mobile.managers;

import android.content.Intent;

import tv.caldalin.android.base.managers.ANotificationManager;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

/**
 * The app's handler of SDP notifications. One instance serves the app; each main activity that
 * asks for it becomes the activity its callbacks act on.
 */
public class NotificationManager extends ANotificationManager {

    private static NotificationManager instance;

    public static synchronized NotificationManager getInstance(ABaseActivity context) {
        if (instance == null) {
            instance = new NotificationManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private NotificationManager(ABaseActivity context) {
        super(context);
    }

    /**
     * The plain splash: with key_first_update cleared it reloads and checks the account's new
     * state. The push intent (buildIntentMessages) would go straight back to the main screen.
     */
    @Override
    protected Intent buildIntentSplash(ABaseActivity context) {
        return SplashActivity.buildIntent(context);
    }
}
