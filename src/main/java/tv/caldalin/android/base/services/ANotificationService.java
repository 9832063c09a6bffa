/*
 * Keeps alarm-based programme reminders in step with the current profile's reminder list. Callers
 * start the service with newIntent, which carries an action code and a notification id.
 * onHandleIntent runs on the IntentService worker thread, loads the stored notification row and
 * dispatches on the action. Each notification owns two RTC_WAKEUP alarms aimed at the subclass's
 * receiver: a preview five minutes early and one at start time. Creating or cancelling a single
 * notification also adds or removes the matching Reminder through ProfileDAO; bulk operations skip
 * that step.
 */
package tv.caldalin.android.base.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.ProfileDAO;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

public abstract class ANotificationService extends IntentService {

	public static final String EXTRA_NOTIFICATION_ACTION = "extra_notification_action";
	public static final String EXTRA_NOTIFICATION_ITEM_ID = "extra_notification_item_id";
	public static final String FLAG_PREVIEW_NOTIFICATION = "flag_preview_notification";

	public static final int NOTIFICATION_SERVICE_ACTION_CREATE_NOTIFICATION = 0;
	public static final int NOTIFICATION_SERVICE_ACTION_UPDATE_ALL_NOTIFICATIONS = 1;
	public static final int NOTIFICATION_SERVICE_ACTION_CANCEL_NOTIFICATION = 2;
	public static final int NOTIFICATION_SERVICE_ACTION_CANCEL_ALL_NOTIFICATIONS = 3;
	public static final int NOTIFICATION_SERVICE_ACTION_UPDATE_ALL_NOTIFICATIONS_DELETE_CURRENT = 4;

	private static final String TAG = ANotificationService.class.getSimpleName();
	/**
	 * 300000 ms, subtracted from the notification time to get the preview alarm.
	 */
	public static final long FIVE_MINUTES_IN_MILLIS = 1000 * 60 * 5;

	public static Intent newIntent(Context context, long notificationId, int action, 
			Class notificatonIntent) {
		Intent i = new Intent(context, notificatonIntent);
		i.putExtra(EXTRA_NOTIFICATION_ACTION, action);
		i.putExtra(EXTRA_NOTIFICATION_ITEM_ID, notificationId);
		return i;
	}

	public ANotificationService() {
		super(ANotificationService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without an id, no row is loaded. The action then defaults to create, which does nothing
		// because create needs a row.
		long notificationId = intent.getLongExtra(EXTRA_NOTIFICATION_ITEM_ID, -1);
		int action = intent.getIntExtra(EXTRA_NOTIFICATION_ACTION, NOTIFICATION_SERVICE_ACTION_CREATE_NOTIFICATION);
		NotificationDomain notificationItem = notificationId == -1 ? null : NotificationDomain.load(this, notificationId);
		// Only the two bulk actions run without a loaded row. Action 4 also needs a row, yet it
		// performs the same full rebuild as action 1 and never uses that row.
		if (notificationItem != null || action == NOTIFICATION_SERVICE_ACTION_CANCEL_ALL_NOTIFICATIONS ||
				action == NOTIFICATION_SERVICE_ACTION_UPDATE_ALL_NOTIFICATIONS) {
			switch (action) {
			case NOTIFICATION_SERVICE_ACTION_CREATE_NOTIFICATION:
				createNotification(notificationItem, true);
				break;
			case NOTIFICATION_SERVICE_ACTION_UPDATE_ALL_NOTIFICATIONS:
				updateAllNotifications();
				break;
			case NOTIFICATION_SERVICE_ACTION_CANCEL_NOTIFICATION:
				cancelNotification(notificationItem, true);
				break;
			case NOTIFICATION_SERVICE_ACTION_CANCEL_ALL_NOTIFICATIONS:
				// Alarms and rows are removed one by one without editing the reminder list. The
				// list is then replaced by a single write of an empty list instead of one write
				// per notification.
				cancelAllNotifications(false);
				setEmptyReminders();
				break;
			case NOTIFICATION_SERVICE_ACTION_UPDATE_ALL_NOTIFICATIONS_DELETE_CURRENT:
				updateAllNotifications();
				break;
			default:
				break;
			}
		}
	}

	private void createNotification(NotificationDomain notificationItem, boolean changeReminder) {
		Logger.e(TAG, "createNotification " + notificationItem.getId() + " " + notificationItem.getNotifTime());
		AlarmManager am =  (AlarmManager) getSystemService(ALARM_SERVICE);

		//in 5 minutes
		long notificTime5Minutes = notificationItem.getNotifTime() - FIVE_MINUTES_IN_MILLIS;
		// Example: a 20:00 start gives a preview alarm at 19:55, set only if that moment is still
		// ahead. The on-time alarm is set regardless.
		if (System.currentTimeMillis() < notificTime5Minutes) {
			Logger.e(TAG, "createALARM 5 min");
			Intent intent = newIntentFromNotificationReceiver(this, notificationItem);
			intent.putExtra(FLAG_PREVIEW_NOTIFICATION, true);
			// Request codes keep the two alarms apart: notification 42 uses 42 for the preview and
			// -42 for the on-time alarm. Pending intents match on request code and intent target,
			// not on extras, so FLAG_UPDATE_CURRENT rewrites the extras of an existing alarm with
			// the same code.
			PendingIntent pi = PendingIntent.getBroadcast(this, (int) notificationItem.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, notificTime5Minutes, pi);
		}

		//in time
		Logger.e(TAG, "createALARM in time");
		Intent myIntent = newIntentFromNotificationReceiver(this, notificationItem);
		myIntent.putExtra(FLAG_PREVIEW_NOTIFICATION, false);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) (notificationItem.getId() * -1), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, notificationItem.getNotifTime(), pendingIntent);

		// Bulk rebuilds pass false so that scheduling from the profile's reminders does not append
		// each one to the same list again. An SdkException is only printed; the alarms stay set
		// while the server-side list is unchanged.
		if (changeReminder) {
			try {
				Profile curProfile = DataCache.getInst().getCurProfile();
				if (curProfile != null) {
					List<Reminder> reminders = curProfile.getReminders();
					if (reminders != null) {
						reminders.add(new Reminder(notificationItem.getProgrammId(), 
								notificationItem.getChannelId(), new Date(notificationItem.getNotifTime())));
						ProfileDAO profileDao = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
						profileDao.setReminders(curProfile.getId(), reminders);
					}
				}
			} catch (SdkException e) {
				e.printStackTrace();
			}
		}
	}

	private void cancelNotification(NotificationDomain notificationItem, boolean changeReminder) {
		Logger.e(TAG, "cancelNotification" + notificationItem.getId() + " " + notificationItem.getNotifTime());
		AlarmManager am =  (AlarmManager) getSystemService(ALARM_SERVICE);

		//in 5 minutes
		Logger.e(TAG, "cancelAlarm 5 min");
		// Cancelling rebuilds the same intents and request codes as createNotification, which is
		// how AlarmManager finds the alarms. Cancelling a preview that was never set has no
		// effect.
		Intent intent = newIntentFromNotificationReceiver(this, notificationItem);
		intent.putExtra(FLAG_PREVIEW_NOTIFICATION, true);
		PendingIntent pi = PendingIntent.getBroadcast(this, (int) notificationItem.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pi);

		//in time
		Logger.e(TAG, "cancelAlarm");
		Intent myIntent = newIntentFromNotificationReceiver(this, notificationItem);
		myIntent.putExtra(FLAG_PREVIEW_NOTIFICATION, false);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) (notificationItem.getId() * -1), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingIntent);
		// The stored row is deleted whether or not the reminder list is edited.
		notificationItem.remove(getContentResolver());
		if (changeReminder) {
			try {
				Profile curProfile = DataCache.getInst().getCurProfile();
				if (curProfile != null) {
					List<Reminder> reminders = curProfile.getReminders();
					if (reminders != null) {
						int pos = 0;
						boolean isFind = false;
						// Only the first reminder matching both channel and programme is removed.
						// The removal uses the index after the loop ends, so the list is not
						// changed while it is iterated. With no match, nothing is written.
						for (Reminder reminder : reminders) {
							if (reminder.getChannelId().equals(notificationItem.getChannelId()) &&
									reminder.getProgramId().equals(notificationItem.getProgrammId())) {
								isFind = true;
								break;
							}
							++pos;
						}
						if (isFind) {
							reminders.remove(pos);
							ProfileDAO profileDao = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
							profileDao.setReminders(curProfile.getId(), reminders);
						}
					}
				}
			} catch (SdkException e) {
				e.printStackTrace();
			}
		}
	}

	private void updateAllNotifications() {
		Logger.e(TAG, "updateAllNotifications");
		List<Reminder> reminders = new ArrayList<>();
		Profile curProfile = DataCache.getInst().getCurProfile();
		if (curProfile != null) {
			reminders = curProfile.getReminders();
		}

		List<NotificationDomain> oldNotification = new ArrayList<>();
		List<NotificationDomain> newNotification = new ArrayList<>();
		NotificationDomain tempNotification;
		EPGDomain tempEpgDomain;
		// With no profile or no reminder list, the method ends before anything is cancelled, so
		// existing alarms and rows stay as they are.
		if (reminders == null || curProfile == null) {
			return;
		}
		// Every stored notification is cancelled and deleted first, with the reminder list left
		// untouched, so rows and alarms are rebuilt from the reminders alone.
		cancelAllNotifications(false);
		for (Reminder reminder : reminders) {
			tempNotification = new NotificationDomain(reminder, getContentResolver());
			tempEpgDomain = EPGDomain.loadByStartDate(getContentResolver(), 
					tempNotification.getChannelId(), tempNotification.getNotifTime());
			// The programme is looked up by channel and start time. A reminder whose programme is
			// unknown or has already ended gets no row and no alarm.
			if (tempEpgDomain == null || tempEpgDomain.epg.getEndDate().getTime() <= System.currentTimeMillis()) {
				oldNotification.add(tempNotification);
				continue;
			}
			// Missing names are fetched in the app locale. If nothing is found, or the lookup
			// fails, the placeholder string is stored, which the receiver checks for.
			if (TextUtils.isEmpty(tempNotification.getEpgName())) {
				EPG epg = null;
				try {
					epg = MetaDataManager.factoryDAO.getChannelDAO().getEPGById(tempNotification.getProgrammId(),
							ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
				} catch (SdkException e) {
					e.printStackTrace();
				}
				if (epg != null) {
					tempNotification.setEpgName(epg.getName());
				} else {
					tempNotification.setEpgName(getString(R.string.notification_epg_does_not_exists));
				}
			} else {
				tempNotification.setEpgName(tempNotification.getEpgName());
			}
			tempNotification.save(getContentResolver());
			// Alarms are scheduled only after all rows are saved, with changeReminder false
			// because these reminders already come from the profile.
			newNotification.add(tempNotification);
		}
		for (int i = 0; i < newNotification.size(); ++i) {
			createNotification(newNotification.get(i), false);
		}
	}

	private void cancelAllNotifications(boolean changeReminder) {
		Logger.e(TAG, "cancelAllNotifications");
		List<NotificationDomain> listNotification = NotificationDomain.load(getApplicationContext());
		Logger.e(TAG, "cancelAllNotifications " + (listNotification == null ? 0 :listNotification.size()));
		if (listNotification != null) {
			for (NotificationDomain notification : listNotification) {
				cancelNotification(notification, changeReminder);
			}
		}
	}

	private void setEmptyReminders() {
		Profile curProfile = DataCache.getInst().getCurProfile();
		if (curProfile != null) {
			ProfileDAO profileDao = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
			try {
				profileDao.setReminders(curProfile.getId(), new ArrayList<Reminder>());
			} catch (SdkException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract Intent newIntentFromNotificationReceiver(Context context, NotificationDomain notificationItem);
}
