/*
 * Binds the base reminder service to this app: the intent an alarm delivers for a reminder is
 * aimed at the app's NotificationReceiver.
 */
package tv.caldalin.android.zala.mobile.services;

import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.receivers.ANotificationReceiver;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.zala.mobile.receivers.NotificationReceiver;

/**
 * The app's reminder service: its alarms go to the app's NotificationReceiver.
 */
public class NotificationService extends ANotificationService {

    @Override
    protected Intent newIntentFromNotificationReceiver(Context context, NotificationDomain notificationItem) {
        // The reminder is handed over whole, not just its id.
        return ANotificationReceiver.newIntent(context, notificationItem, NotificationReceiver.class);
    }
}
