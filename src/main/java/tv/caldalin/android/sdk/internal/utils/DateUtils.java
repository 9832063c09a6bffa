/*
 * Converts Dates to and from the MM/dd/yyyy and MM/dd/yyyy HH:mm:ss text forms, and to epoch
 * seconds. Each call builds a new SimpleDateFormat in the default time zone, so no formatter is
 * shared.
 */
package tv.caldalin.android.sdk.internal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String toSdpDateTimeFormat(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date);
    }

    public static String toSdpDateFormat(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy").format(date);
    }

    public static Date parseSdpDateTime(String sdpDate) throws ParseException {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(sdpDate);
    }

    public static Date parseSdpDate(String sdpDate) throws ParseException {
        return new SimpleDateFormat("MM/dd/yyyy").parse(sdpDate);
    }

    /**
     * Integer division drops the milliseconds, so 1,500 ms gives 1. A null date gives null.
     */
    public static Long toSdp5DateFormat(Date date) {
        return date == null ? null : date.getTime() / 1000;
    }
}
