/*
 * Posts and cancels status bar notifications through NotificationManager. One
 * NotificationCompat.Builder is created in the constructor and reused by every send, so a value
 * set by one call, such as the title or content intent, stays on the builder until a later call
 * overwrites it. Each send marks the notification auto-cancel, applies default sound, vibration
 * and lights, and stamps the current time and launcher icon. It then adds the text, title and
 * intent.
 */
package tv.caldalin.android.base.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import tv.caldalin.android.base.R;

public class NotificationBuilder {

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Resources mRes;

    public NotificationBuilder(Context context) {
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        mRes = context.getResources();
    }

    private NotificationCompat.Builder buildSimpleNotification(NotificationCompat.Builder builder) {
        return builder.setAutoCancel(true).setDefaults(
                NotificationCompat.DEFAULT_ALL).setContentTitle(mRes.getString(R.string.app_name)).setWhen(
                System.currentTimeMillis()).setSmallIcon(R.drawable.icl_launcher);
    }

    private NotificationCompat.Builder buildSimpleNotificationNoTitle(NotificationCompat.Builder builder) {
        return builder.setAutoCancel(true).setDefaults(
                NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.icl_launcher);
    }

    private NotificationCompat.Builder buildValues(NotificationCompat.Builder builder, String value, PendingIntent contentIntent) {
        return buildSimpleNotification(builder).setContentText(value).setContentIntent(contentIntent);
    }

    /**
     * Uses the caller's title instead of the app name.
     */
    private NotificationCompat.Builder buildValues(NotificationCompat.Builder builder, String value, String title, PendingIntent contentIntent) {
        return buildSimpleNotificationNoTitle(builder).setContentText(value).setContentTitle(title).setContentIntent(contentIntent);
    }

    /**
     * Uses the app name as the title. Posting again with the same noticeCode replaces the
     * notification already shown rather than adding a second one.
     */
    public void sendRemindNotification(int noticeCode, String value, PendingIntent contentIntent) {
        mNotificationManager.notify(noticeCode, buildValues(mBuilder, value, contentIntent).build());
    }

    public void sendRemindNotification(int noticeCode, String value, String title, PendingIntent contentIntent) {
        mNotificationManager.notify(noticeCode, buildValues(mBuilder, value, title, contentIntent).build());
    }

    /**
     * Cancels the notification posted under noticeCode.
     */
    public void removeNotification(int noticeCode) {
        mNotificationManager.cancel(noticeCode);
    }

}
