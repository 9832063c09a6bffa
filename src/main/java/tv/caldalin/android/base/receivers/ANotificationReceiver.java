/*
 * Handles the reminder alarms that ANotificationService schedules. newIntent packs the
 * notification id, channel id, channel name and programme name as extras, and onReceive reads them
 * back. The event is dropped unless three checks pass: the channel loads, it belongs to the
 * current profile, and the notification row still exists. It then either rebroadcasts the event
 * inside a visible app or posts a system notification that opens the app through intents the
 * subclass builds.
 */
package tv.caldalin.android.base.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.notification.NotificationBuilder;
import tv.caldalin.android.base.services.ANotificationService;

public abstract class ANotificationReceiver extends BroadcastReceiver {

	public static final String EXTRA_NOTIFICATION_RECEIVER_ITEM_ID = "extra_notification_receiver_item_id";
	public static final String EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_ID = "extra_notification_receiver_item_channel_id";
	public static final String EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_NAME = "extra_notification_receiver_item_channel_name";
	public static final String EXTRA_NOTIFICATION_RECEIVER_ITEM_PROGRAMM_NAME = "extra_notification_receiver_item_programm_name";
	public static final String EVENT_NOTIFICATION_RECEIVER = "event_notification_receiver";

	public static Intent newIntent(Context context, NotificationDomain notification, 
			Class<? extends ANotificationReceiver> clazz) {
		Intent i = new Intent(context, clazz);
		i.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_ID, notification.getId());
		i.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_ID, notification.getChannelId());
		i.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_NAME, notification.getChannelName());
		i.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_PROGRAMM_NAME, notification.getEpgName());
		return i;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long notificationId = intent.getLongExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_ID, -1);
		long channelId = intent.getLongExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_ID, -1);
		String channelName = intent.getStringExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_NAME);
		String programmName = intent.getStringExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_PROGRAMM_NAME);
		// The service sets this flag to true on the alarm five minutes before the start and to
		// false on the alarm at start time.
		boolean preview = intent.getBooleanExtra(ANotificationService.FLAG_PREVIEW_NOTIFICATION, false);

		ChannelDomain channelDomain = ChannelDomain.load(context.getContentResolver(), channelId);
		if (channelDomain == null) {
			return;
		}
		if (!channelDomain.isCurProfileAccessory()) {
			return;
		}

		NotificationDomain notification = NotificationDomain.load(context, notificationId);
		if (notification == null) {
			return;
		}
		if (BaseApp.getInstance().isActivityVisible()) {
			// While an activity is visible, no system notification is posted. The data goes out as
			// an in-app broadcast restricted to the app's broadcast permission. The id travels
			// under the service's item-id key, not this class's key, so listeners must read that
			// key.
			Intent receiverIntent = new Intent(EVENT_NOTIFICATION_RECEIVER);
			receiverIntent.putExtra(ANotificationService.EXTRA_NOTIFICATION_ITEM_ID, notificationId);
			receiverIntent.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_ID, channelId);
			receiverIntent.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_NAME, channelName);
			receiverIntent.putExtra(EXTRA_NOTIFICATION_RECEIVER_ITEM_PROGRAMM_NAME, programmName);
			receiverIntent.putExtra(ANotificationService.FLAG_PREVIEW_NOTIFICATION, preview);
			context.sendBroadcast(receiverIntent, BaseApp.getInstance().getBroadcastPermission());
		} else {
			Intent myIntent;
			// A created activity is reached through the main-activity launcher intent; otherwise
			// the app starts from the splash screen. Both intents carry the channel and
			// notification ids.
			if (BaseApp.getInstance().isActivityCreated()) {
				myIntent = buildLauncherIntentMainActivity(context,	channelId, notificationId);
			} else {
				myIntent = buildIntentSplashActivity(context, channelId, notificationId);
			}
			// The truncated notification id is the request code. FLAG_CANCEL_CURRENT discards an
			// earlier pending intent with that code, so a later reminder with the same id does not
			// reuse stale extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) notificationId, myIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			String notificMessage;
			// The five-minute text wins for preview alarms. Otherwise the programme name is
			// compared with the placeholder that updateAllNotifications stores when no EPG name
			// was found, and that case gets the generic message.
			if (preview) {
				notificMessage = context.getString(R.string.notification_message_five_minutes, channelName, programmName);
			} else if (!programmName.equals(context.getString(R.string.notification_epg_does_not_exists))) {
				notificMessage = context.getString(R.string.notification_message, channelName, programmName);
			} else {
				notificMessage = context.getString(R.string.notification_message_dialog_simple);
			}
			NotificationBuilder notificationBuilder = new NotificationBuilder(context);
			notificationBuilder.sendRemindNotification((int) notificationId, notificMessage, pendingIntent);
		}
	}

	protected abstract Intent buildIntentForCancelNotification(Context context, long notificationId);

	protected abstract Intent buildIntentSplashActivity(Context context, long channelId, long notificationId);

	protected abstract Intent buildLauncherIntentMainActivity(Context context, long channelId, long notificationId);

}
