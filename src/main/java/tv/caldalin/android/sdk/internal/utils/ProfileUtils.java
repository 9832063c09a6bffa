/*
 * Builds small XML documents for reminders and channel ids and returns them with HTML special
 * characters escaped as entities.
 */
package tv.caldalin.android.sdk.internal.utils;

import android.text.TextUtils;

import java.util.List;

import tv.caldalin.android.sdk.sdp.objects.Reminder;

public class ProfileUtils {

    public static String toSdpFormat(List<Reminder> reminders) {
        StringBuilder sbr = new StringBuilder();
        sbr.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><remindlist>");

        // A null list throws NullPointerException. An empty list yields only the remindlist root
        // element.
        for (Reminder reminder : reminders) {
            sbr.append("<program id=\"");
            sbr.append(reminder.getProgramId());
            sbr.append("\" cid=\"");
            sbr.append(reminder.getChannelId());
            sbr.append("\" sdate=\"");
            // Each date is written as MM/dd/yyyy HH:mm:ss through DateUtils, in the default time
            // zone.
            sbr.append(DateUtils.toSdpDateTimeFormat(reminder.getDate()));
            sbr.append("\"/>");
        }

        sbr.append("</remindlist>");

        // The whole string is escaped, quotes included, so <remindlist> becomes
        // &lt;remindlist&gt;.
        return TextUtils.htmlEncode(sbr.toString());
    }

    public static String channelIdsToSdpFormat(List<Long> ids) {
        StringBuilder sbr = new StringBuilder();

        sbr.append("<items>");
        for (Long id : ids) {
            sbr.append("<item>").append(id).append("</item>");
        }
        sbr.append("</items>");

        // Escaping turns <item>5</item> into &lt;item&gt;5&lt;/item&gt;.
        return TextUtils.htmlEncode(sbr.toString());
    }
}
