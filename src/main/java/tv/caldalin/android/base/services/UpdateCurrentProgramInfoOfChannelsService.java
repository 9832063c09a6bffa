/*
 * Refreshes each channel's stored current-program fields from EPG data, then sets an alarm that
 * starts the service again. onHandleIntent loads all channels and looks up the EPG entries for the
 * current time on each one. Where the first entry differs from the stored program, it copies that
 * entry's id, logo, name and start time onto the channel. Channels with no entry are blanked. All
 * changed channels are written back in one update. The earliest end time among the found programs
 * becomes the next wake-up, which is passed to startServiceAgainInSpecificTime.
 */
package tv.caldalin.android.base.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.utils.DateInApp;

public class UpdateCurrentProgramInfoOfChannelsService extends IntentService {
	/**
	 * Constante de logs
	 */
	static final String LOG_TAG = UpdateCurrentProgramInfoOfChannelsService.class.getSimpleName();

	public UpdateCurrentProgramInfoOfChannelsService() {
		super(LOG_TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ContentResolver resolver = getApplicationContext().getContentResolver();
		
		Cursor channelsCur = ContentWorker.getChannelsAllCursor(getApplicationContext());
		List<ChannelDomain> ChannelL = ChannelDomain.getList(channelsCur);
		channelsCur.close();
		long curTime = DateInApp.getInst().getNewDateLong();
		// This is the fallback when no channel has a current program: one minute ahead, e.g.
		// curTime 1000000 gives 1060000.
		long minProgramEndTime = curTime+60000;
		
		int counter = 0;
		List<ChannelDomain> curChannelListToUpdate = new ArrayList<>();
		try {
			for (ChannelDomain curChannel : ChannelL) {
			    long channelID = curChannel.channel.getId();
	
			    Cursor epgCur = ContentWorker.getEpgForCurrentTimeCursor(getApplicationContext(), channelID,curTime);
			    List<EPGDomain> curEPGList = EPGDomain.getList(epgCur);
	
			    if(curEPGList.size() > 0){
				    // The first channel that has a program overwrites the one-minute fallback
				    // outright, so the result is the minimum over found programs only.
				    if(counter == 0){
				    	minProgramEndTime = curEPGList.get(0).epg.getEndDate().getTime();
				    }else 
				    	if(curEPGList.get(0).epg.getEndDate().getTime()<minProgramEndTime){
				    		minProgramEndTime = curEPGList.get(0).epg.getEndDate().getTime();
				    }
				    counter++;
				    
				    EPGDomain curEpgDom = curEPGList.get(0);
				    // Only channels whose program id changed are queued, so unchanged rows are not
				    // rewritten.
				    if (curEpgDom.epg.getId().longValue() != curChannel.getCurPorgramId()) {
					    curChannel.setCurPorgramId(curEpgDom.epg.getId());
					    curChannel.setCurPorgramUrl(curEpgDom.epg.getLogo());
					    curChannel.setCurProgramName(curEpgDom.epg.getName());
					    curChannel.setCurProgramTime(curEpgDom.epg.getStartDate().getTime());
					    curChannelListToUpdate.add(curChannel);
					}
			    } else {
			    	// A channel with no current program gets id -1 and empty fields, and it is
			    	// queued on every run.
			    	curChannel.setCurPorgramId(-1L);
				    curChannel.setCurPorgramUrl("");
				    curChannel.setCurProgramName("");
				    curChannel.setCurProgramTime(0L);
				    curChannelListToUpdate.add(curChannel);
			    }
	
			    epgCur.close();
			}
			// This is a single batched write after the loop. An SQLiteException skips it, but the
			// rescheduling below still runs.
			ChannelDomain.update(curChannelListToUpdate, resolver);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		
		curTime = DateInApp.getInst().getNewDateLong();
		// If the earliest end has already passed by now, the alarm falls back to one minute ahead
		// instead of a past time.
		if(minProgramEndTime <= curTime) minProgramEndTime = curTime+60000;
		
		startServiceAgainInSpecificTime(minProgramEndTime);
	}

	private void startServiceAgainInSpecificTime(long minProgramEndTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(minProgramEndTime);
		
		Intent myIntent = new Intent(this, UpdateCurrentProgramInfoOfChannelsService.class);
		// The intent and request code are the same on every run, so AlarmManager.set replaces the
		// previous alarm rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				pendingIntent);
	}
}
