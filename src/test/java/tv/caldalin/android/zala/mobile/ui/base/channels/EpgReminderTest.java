package tv.caldalin.android.zala.mobile.ui.base.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.services.ANotificationService;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ProfileUtils;
import tv.caldalin.android.sdk.sdp.dao.BasicDAO;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.Profile;
import tv.caldalin.android.sdk.sdp.objects.Reminder;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;
import tv.caldalin.android.sdpstub.SdpStub;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ZalaApp;
import tv.caldalin.android.zala.mobile.receivers.NotificationReceiver;
import tv.caldalin.android.zala.mobile.services.NotificationService;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.EpgPlayFragment;

/**
 * A reminder set on tomorrow's programme from a row of the phone EPG screen: the app's
 * EpgPlayFragment, added to a created and started MainPhoneActivity. The test enters at the row:
 * it hands the screen an EpgAdapter with the programme (as its day loader would, with the player
 * enabled as the promo check leaves it for a channel in a subscribed package; the package rows that
 * check reads are not loaded here), binds an EpgViewHolder to it and taps the row's reminder
 * button, which runs BaseEpgPlayFragment.setOrRemoveNotification. From there the app's own code
 * runs: the NotificationDomain row in the app's provider, the NotificationService it starts (run
 * through a ServiceController; its alarms, the profile's reminders on the SDP stand-in), the alarm's
 * broadcast handed to NotificationReceiver, and the notification it posts; after a reboot, the boot
 * receiver that sets the alarms again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZalaApp.class)
public class EpgReminderTest {

    private static final String UID = "TEST-REMINDER-1";

    private SdpStub sdp;
    private Application app;
    private ChannelDomain channel;
    private EPGDomain programme;

    /** The app's start on this device, as the server settings, the login and the splash do it. */
    @Before
    public void linkDeviceAndLoadTheChannel() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdp = SdpStub.start();
        PreferenceUtils.putString("key_server_url", sdp.getUrl());
        PreferenceUtils.putString("key_server_device_uid", UID);
        MetaDataManager.resetDataManager();
        MetaDataManager.linkToGroup(UID, "100200300", "1234", true);
        assertTrue(MetaDataManager.authorizeLogic(false));

        DataCache dc = DataCache.getInst();
        dc.setAccountProfiles(ProfileUtils.sortProfiles(
                MetaDataManager.factoryDAO.getServiceAccountDAO().listAvailableProfiles()));
        dc.initCurProfile(PreferenceUtils.getLong("cur_p", 0L));
        ProfileUtils.updateProfileParams(dc.getCurProfile());

        Service pack = null;
        for (Service service : MetaDataManager.factoryDAO.getServiceAccountDAO().listServices()) {
            if (pack == null && service.getServiceType() == ServiceType.CHANNELPACKAGE) {
                pack = service;
            }
        }
        Channel first = MetaDataManager.factoryDAO.getChannelDAO().getChannels(pack.getId(), "ru", 0, 9999).get(0);
        channel = new ChannelDomain(first, pack.getId(), false);
        channel.getServiceIds().add(pack.getId());
        ChannelDomain.save(Collections.singletonList(channel), app.getContentResolver());
        ProfileUtils.updateLockedChannelByProfile(app, dc.getCurProfile());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        List<EPG> day = MetaDataManager.factoryDAO.getChannelDAO().getEPG(first.getId().intValue(), tomorrow.getTime());
        programme = new EPGDomain(day.get(day.size() / 2), app.getResources());
        assertTrue(programme.epg.getStartDate().getTime() > System.currentTimeMillis() + ANotificationService.FIVE_MINUTES_IN_MILLIS);
    }

    @After
    public void stopStandIn() {
        ((BasicDAO) MetaDataManager.factoryDAO.getOTTDAO()).setServiceAccount(null);
        MetaDataManager.mServiceAccount = null;
        DataCache.getInst().setAccountProfiles(new ArrayList<Profile>());
        DataCache.getInst().setCurProfile(null);
        sdp.stop();
    }

    @Test
    public void reminderFromTheGuideFiresAsANotificationOpeningTheSplashAndIsCancelledWhenRemoved() throws Exception {
        NotificationDomain stored = tapReminderAndRunTheService(programme);
        assertTrue(remindersOnServer().contains(programme.epg.getId()));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(2, alarms.size());
        long start = programme.epg.getStartDate().getTime();
        ShadowAlarmManager.ScheduledAlarm onTime = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            if (alarm.getTriggerAtMs() == start) {
                onTime = alarm;
            } else {
                assertEquals(start - ANotificationService.FIVE_MINUTES_IN_MILLIS, alarm.getTriggerAtMs());
            }
        }
        assertNotNull("an alarm at the programme's start", onTime);

        // The alarm's broadcast, delivered to the receiver the manifest declares.
        Intent fired = shadowOf(onTime.operation).getSavedIntent();
        assertEquals(new ComponentName(app, NotificationReceiver.class), fired.getComponent());
        assertNotNull(app.getPackageManager().getReceiverInfo(fired.getComponent(), 0));
        assertFalse(BaseApp.getInstance().isActivityVisible());
        new NotificationReceiver().onReceive(app, fired);

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) stored.getId());
        assertNotNull("the reminder's notification", posted);
        assertEquals(app.getString(R.string.notification_message, channel.channel.getName(), programme.epg.getName()),
                shadowOf(posted).getContentText().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, SplashActivity.class), opens.getComponent());
        assertEquals(channel.channel.getId().longValue(), opens.getLongExtra("extra_notification_channel_id", -1));
        assertEquals(stored.getId(), opens.getLongExtra("extra_notification_item_id", -1));

        // Back on the guide: the row shows its reminder (as the screen's loader attaches it) and a
        // second tap removes it.
        EPGDomain again = new EPGDomain(programme.epg, app.getResources());
        again.notification = NotificationDomain.loadByEpgId(app, programme.epg.getId());
        assertNotNull(again.notification);
        Intent remove = tapReminder(again);
        assertEquals(ANotificationService.NOTIFICATION_SERVICE_ACTION_CANCEL_NOTIFICATION,
                remove.getIntExtra(ANotificationService.EXTRA_NOTIFICATION_ACTION, -1));
        runService(remove);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(NotificationDomain.load(app, stored.getId()));
        assertFalse(remindersOnServer().contains(programme.epg.getId()));
    }

    @Test
    public void aVisibleScreenGetsTheReminderInTheAppAndAChannelLockedInTheProfileGetsNone() throws Exception {
        NotificationDomain stored = tapReminderAndRunTheService(programme);
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == programme.epg.getStartDate().getTime()) {
                fired = shadowOf(alarm.operation).getSavedIntent();
            }
        }
        NotificationManager statusBar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The main screen in front: the reminder goes to it, not to the status bar.
        ActivityController<MainPhoneActivity> main = Robolectric.buildActivity(MainPhoneActivity.class).setup();
        assertTrue(BaseApp.getInstance().isActivityVisible());
        new NotificationReceiver().onReceive(app, fired);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent inApp = sent.get(sent.size() - 1);
        assertEquals(NotificationReceiver.EVENT_NOTIFICATION_RECEIVER, inApp.getAction());
        assertEquals(stored.getId(), inApp.getLongExtra(ANotificationService.EXTRA_NOTIFICATION_ITEM_ID, -1));
        assertEquals(channel.channel.getId().longValue(),
                inApp.getLongExtra(NotificationReceiver.EXTRA_NOTIFICATION_RECEIVER_ITEM_CHANNEL_ID, -1));
        assertTrue(shadowOf(statusBar).getAllNotifications().isEmpty());
        main.pause().stop().destroy();

        // The channel locked in the current profile (parental control, as the profile settings
        // save it and the splash applies it): the reminder shows nowhere.
        Profile current = DataCache.getInst().getCurProfile();
        ProfileUtils.saveLockedChannelsIds(Collections.singletonList(channel.channel.getId()), current.getId());
        ProfileUtils.updateLockedChannelByProfile(app, current);
        int before = shadowOf(app).getBroadcastIntents().size();
        new NotificationReceiver().onReceive(app, fired);
        assertTrue(shadowOf(statusBar).getAllNotifications().isEmpty());
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void aRebootSetsTheStoredRemindersAlarmsAgain() throws Exception {
        tapReminderAndRunTheService(programme);
        List<Long> times = new ArrayList<Long>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // After the reboot: no alarm and no profile loaded.
        DataCache.getInst().setCurProfile(null);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the boot receiver starts the reminder service", started);
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        runService(started);

        List<Long> again = new ArrayList<Long>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            again.add(alarm.getTriggerAtMs());
        }
        assertTrue(again.size() == 2 && again.containsAll(times));
    }

    /** Taps the row's reminder button, checks the stored row and runs the service it starts. */
    private NotificationDomain tapReminderAndRunTheService(EPGDomain row) throws Exception {
        Intent create = tapReminder(row);
        NotificationDomain stored = NotificationDomain.loadByEpgId(app, row.epg.getId());
        assertNotNull("the reminder is stored", stored);
        assertEquals(channel.channel.getId().longValue(), stored.getChannelId());
        assertEquals(row.epg.getStartDate().getTime(), stored.getNotifTime());
        assertEquals(stored.getId(), create.getLongExtra(ANotificationService.EXTRA_NOTIFICATION_ITEM_ID, -1));
        assertEquals(ANotificationService.NOTIFICATION_SERVICE_ACTION_CREATE_NOTIFICATION,
                create.getIntExtra(ANotificationService.EXTRA_NOTIFICATION_ACTION, -1));
        runService(create);
        return stored;
    }

    /**
     * Opens the guide of the channel in the phone main activity, shows the row and taps its
     * reminder button; the activity is then closed. Returns the intent the screen started.
     */
    private Intent tapReminder(EPGDomain row) throws Exception {
        ActivityController<MainPhoneActivity> host = Robolectric.buildActivity(MainPhoneActivity.class).create().start();
        BaseEpgPlayFragment screen = (BaseEpgPlayFragment) EpgPlayFragment.newInstance(channel.channel.getId(), 0, (EPGDomain) null);
        host.get().getSupportFragmentManager().beginTransaction().add(screen, "epg").commitNow();

        List<EPGDomain> rows = new ArrayList<EPGDomain>();
        rows.add(row);
        screen.mAdapter = screen.new EpgAdapter(screen.getContext(), R.layout.list_item_epg, rows, channel.channel.getId(), true);
        BaseEpgPlayFragment.EpgViewHolder holder = screen.new EpgViewHolder(host.get().getLayoutInflater()
                .inflate(R.layout.list_item_epg_phone, new FrameLayout(host.get()), false), true);
        Field shown = BaseEpgPlayFragment.EpgViewHolder.class.getDeclaredField("epgInVh");
        shown.setAccessible(true);
        shown.set(holder, row);
        holder.addNotificationLayout.performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the screen starts the reminder service", started);
        assertEquals(new ComponentName(app, NotificationService.class), started.getComponent());
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        host.stop().destroy();
        return started;
    }

    /** Creates the service and runs its onHandleIntent (protected in the base class) on the intent. */
    private void runService(Intent intent) throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class, intent).create().get();
        Method handle = ANotificationService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The programme ids of the current profile's reminders as the SDP stand-in now holds them. */
    private List<Long> remindersOnServer() throws Exception {
        List<Long> ids = new ArrayList<Long>();
        long current = DataCache.getInst().getCurProfile().getId();
        for (Profile profile : MetaDataManager.factoryDAO.getServiceAccountDAO().listAvailableProfiles()) {
            if (profile.getId() == current && profile.getReminders() != null) {
                for (Reminder reminder : profile.getReminders()) {
                    ids.add(reminder.getProgramId());
                }
            }
        }
        return ids;
    }
}
