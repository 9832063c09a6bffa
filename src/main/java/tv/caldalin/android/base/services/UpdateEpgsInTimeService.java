/*
 * Keeps channel EPG data reloading on an alarm chain. An intent with EXTRA_RELOAD_IMMEDIATELY true
 * calls ContentWorker.loadChannelsEpg. Without the extra, nothing loads and the first reload is
 * scheduled six hours out. Every scheduled intent carries the extra set to true, so each alarm
 * performs a load.
 */
package tv.caldalin.android.base.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.utils.DateInApp;

public class UpdateEpgsInTimeService extends IntentService {
    /**
     * Constante de logs
     */
    private static final String LOG_TAG = UpdateEpgsInTimeService.class.getSimpleName();
    public static final String EXTRA_RELOAD_IMMEDIATELY = "extra_reload";

    public UpdateEpgsInTimeService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean startReloadingImmediately = intent.getBooleanExtra(EXTRA_RELOAD_IMMEDIATELY, false);

        if (startReloadingImmediately) {
            boolean reloaded = ContentWorker.loadChannelsEpg(getApplicationContext());
            startServiceAgainInSixHours(reloaded);
        } else {
            startServiceAgainInSixHours(true);
        }
    }

    private void startServiceAgainInSixHours(boolean reloaded) {
        long curTime;
        // 21600000 ms is 6*60*60*1000. A failed load retries sooner, after 600000 ms.
        if(reloaded) curTime = DateInApp.getInst().getNewDateLong()+21600000; //6 hours if loading performe successfull
        else curTime = DateInApp.getInst().getNewDateLong()+10*60*1000; // 10 minutes if loading performe unsuccessfull
        Intent myIntent = new Intent(this, UpdateEpgsInTimeService.class);
        myIntent.putExtra(EXTRA_RELOAD_IMMEDIATELY, true);
        // The intent matches on every call, so setting the alarm replaces any pending one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, curTime,
                pendingIntent);
    }
}
