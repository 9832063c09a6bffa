/*
 * Keeps a server-synchronised reference time as a process-wide singleton. setServerDataTime
 * persists the server time and the matching uptime reading through PreferenceUtils, and the
 * constructor reloads both to extrapolate a current time from the uptime elapsed since then. Every
 * getter except getServerTime reads the device clock through getNewCalendar. Static helpers split
 * a millisecond difference into time units and truncate a calendar to midnight.
 */
package tv.caldalin.android.base.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateInApp {
	
	private static final String KEY_AUTH_SERVER_TIME = "auth_server_time";
	private static final String KEY_EVENT_AUTH_TIME = "event_auth_time";
	
	protected static SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("dd-MM-yyyy zzzz HH:mm:ss", Locale.getDefault());

	private Calendar serverDateTime;
	private Calendar nowDeviceTime;
	private long eventLoginTime;

	private static DateInApp instance = null;

	/**
	 * Creates the shared instance lazily; the constructor also assigns itself to it, so any direct
	 * construction replaces the shared one.
	 */
	public static DateInApp getInst() {
		if (instance == null)
			instance = new DateInApp();
		return instance;
	}

	public DateInApp() {
		serverDateTime = Calendar.getInstance();
		serverDateTime.setTimeInMillis(PreferenceUtils.getLong(KEY_AUTH_SERVER_TIME, 0));
		eventLoginTime = PreferenceUtils.getLong(KEY_EVENT_AUTH_TIME, 0);
		nowDeviceTime = initNowDeviceTime(serverDateTime);

		instance = this;
	}

	private Calendar initNowDeviceTime(Calendar serverDateTime) {
		Calendar nowDeviceTime = Calendar.getInstance();
		nowDeviceTime.setTime(serverDateTime.getTime());
		// Adds the uptime elapsed since the stored sync moment. With nothing stored, both values
		// load as zero, so the result is the epoch plus the current uptime.
		nowDeviceTime.add(Calendar.MILLISECOND, (int) (SystemClock.uptimeMillis() - eventLoginTime));
		nowDeviceTime.setTimeZone(TimeZone.getDefault());
		return nowDeviceTime;
	}

	public void setServerDataTime(Date serverTime) {
		serverDateTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		serverDateTime.setTime(serverTime);
		// The stored server time is shifted back three hours before it is saved.
		serverDateTime.add(Calendar.HOUR_OF_DAY, -3);
		// SystemClock.uptimeMillis is monotonic, so changes to the wall clock don't alter the
		// elapsed time measured from this moment.
		eventLoginTime = SystemClock.uptimeMillis();
		PreferenceUtils.putLong(KEY_AUTH_SERVER_TIME, serverDateTime.getTimeInMillis());
		PreferenceUtils.putLong(KEY_EVENT_AUTH_TIME, eventLoginTime);
	}

	public Calendar getNewCalendar() {
		Calendar nowTime = Calendar.getInstance();
		return nowTime;
	}

	public Date getServerTime() {
		return serverDateTime.getTime();
	}

	public Date getNewDate() {
		return getNewCalendar().getTime();
	}

	public Date getNewDate(long mil) {
		Date newDate = getNewCalendar().getTime();
		// Only the given millisecond value survives, because the calendar's current time is
		// overwritten.
		newDate.setTime(mil);

		return newDate;
	}

	public long getNewDateLong() {
		return getNewCalendar().getTimeInMillis();
	}

	public long getRealOnDevice() {
		Calendar real = Calendar.getInstance();
		Calendar nowTime = getNewCalendar();
		// Replaces only the year, month and day, so the result keeps the time of day that real was
		// created with.
		real.set(nowTime.get(Calendar.YEAR), nowTime.get(Calendar.MONTH), nowTime.get(Calendar.DAY_OF_MONTH));
		return real.getTimeInMillis();
	}

	public Date getNewDateChannelCalendarAdapter() {
		Calendar serverTimeAndDeviceTimeZone = getNewCalendar();
		serverTimeAndDeviceTimeZone.set(Calendar.HOUR_OF_DAY, 0);

		serverTimeAndDeviceTimeZone.set(Calendar.MINUTE, 0);
		serverTimeAndDeviceTimeZone.set(Calendar.SECOND, 0);
		serverTimeAndDeviceTimeZone.set(Calendar.MILLISECOND, 0);
		return serverTimeAndDeviceTimeZone.getTime();
	}

	public static Map<TimeUnit, Long> computeDiff(Date date1, Date date2) {
		long diffInMillies = date2.getTime() - date1.getTime();
		return computeDiff(diffInMillies);
	}

	/**
	 * Takes the whole count of each unit, largest first, and carries the remainder down to the
	 * next unit. For example, 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second, 1 millisecond,
	 * and 0 for microseconds and nanoseconds.
	 */
	public static Map<TimeUnit, Long> computeDiff(long diffInMillies) {
		List<TimeUnit> units = new ArrayList<TimeUnit>(EnumSet.allOf(TimeUnit.class));
		// EnumSet iterates in declaration order, with NANOSECONDS first, so reversing the list
		// puts DAYS first. The LinkedHashMap keeps that order in the result.
		Collections.reverse(units);
		Map<TimeUnit, Long> result = new LinkedHashMap<TimeUnit, Long>();
		long milliesRest = diffInMillies;
		for (TimeUnit unit : units) {
			long diff = unit.convert(milliesRest, TimeUnit.MILLISECONDS);
			long diffInMilliesForUnit = unit.toMillis(diff);
			milliesRest = milliesRest - diffInMilliesForUnit;
			result.put(unit, diff);
		}
		return result;
	}
	
	/**
	 * Returns midnight of the current day in the default time zone.
	 */
	public static Calendar getCalendarWithoutHoursMinSec() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

}
