package tv.caldalin.android.zala.mobile.receivers;

import android.content.Context;

import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.receivers.ABootReceiver;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.zala.mobile.services.NotificationService;

/**
 * The app's boot receiver: a reboot loses the alarms, so each stored reminder gets its alarms back
 * from the app's NotificationService. After a reboot no profile is loaded, which the update-all
 * action needs; the create action of each reminder needs none.
 */
public class BootReceiver extends ABootReceiver {

    @Override
    protected void startNotificationsSync(Context context) {
        for (NotificationDomain notification : NotificationDomain.load(context)) {
            context.startService(ANotificationService.newIntent(context, notification.getId(),
                    ANotificationService.NOTIFICATION_SERVICE_ACTION_CREATE_NOTIFICATION, NotificationService.class));
        }
    }
}
