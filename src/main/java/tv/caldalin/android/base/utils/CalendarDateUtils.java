/*
 * Checks the current moment against a daily restriction window given as second offsets from local
 * midnight. It answers true when both offsets are zero, or when now lies before the window's start
 * or after its end.
 */
package tv.caldalin.android.base.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarDateUtils {

    public static boolean isAccessByDate(long fromUTC, long toUTC) {
        if (fromUTC == 0 && toUTC == 0) {
            // server side logic = 0 assume that is access
            return true;
        }

        // current date
        // use this calendar for system api
        Calendar calForComputing = Calendar.getInstance();
        // this for get current time
        Calendar cal = Calendar.getInstance();

        //set to 00:00
        calForComputing.set(Calendar.HOUR_OF_DAY, 0);
        calForComputing.set(Calendar.MINUTE, 0);
        calForComputing.set(Calendar.SECOND, 0);
        calForComputing.set(Calendar.MILLISECOND, 0);
        long calForComputingLong = calForComputing.getTimeInMillis();

        TimeZone tz = TimeZone.getDefault();
        int tzOffsetInMillis = tz.getRawOffset();

        // Each bound adds its offset in milliseconds plus the zone's raw offset to today's
        // midnight. For example, from 3600 and to 7200 in a +2h zone gives a window of 03:00 to
        // 04:00 local time.
        long realEndTime = (calForComputingLong + toUTC * 1000 + tzOffsetInMillis);
        long realStartTime = (calForComputingLong + fromUTC * 1000 + tzOffsetInMillis);

        long currentTimeMillis = cal.getTimeInMillis();

        return currentTimeMillis < realStartTime || currentTimeMillis > realEndTime;
    }

}
