/*
 * Turns a notification string in URL query form into an SdpNotification: splitQuery decodes its
 * key=value pairs and parse reads five known keys, converting id to a Long and state to a
 * ServiceAccountState; a missing key leaves that field null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.objects.SdpNotification;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

public class SdpNotificationParser {

    public static SdpNotification parse(String sdpNotification) throws UnsupportedEncodingException {
        if (sdpNotification == null) throw new IllegalArgumentException("sdpNotification may not be null");

        Map<String, String> paramsMap = splitQuery(sdpNotification.trim());
        String commandType = paramsMap.get("commandType");
        String commandName = paramsMap.get("commandName");
        String message = paramsMap.get("message");
        String strId = paramsMap.get("id");
        String state = paramsMap.get("state");
        Long id = null;
        // An empty value such as "id=" leaves id null, while a non-numeric one makes
        // Long.parseLong throw NumberFormatException.
        if (strId != null && !strId.isEmpty()) id = Long.parseLong(strId);
        ServiceAccountState saState = null;
        if (state != null) saState = ServiceAccountState.fromString(state);
        return new SdpNotification(commandType, commandName, message, id, saState);
    }

    public static Map<String, String> splitQuery(String notification) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();

        String query;
        // Only text after the first '?' is read, so "cmd?commandType=a&flag" gives pairs from
        // "commandType=a&flag"; without '?' the whole string is the query.
        int queryStart = notification.indexOf("?");
        if (queryStart >= 0) {
            String host = notification.substring(0, queryStart);
            query = notification.substring(queryStart+1);
        } else
            query = notification;

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // Keys split at the first '=', so values may contain '='; a repeated key keeps its
            // first position but takes the last value, and pairs without '=' such as "flag" are
            // skipped.
            int idx = pair.indexOf("=");
            if (idx < 0) continue;
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }

        return query_pairs;
    }

}
