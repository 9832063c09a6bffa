/*
 * Turns a query-style notification string, optionally prefixed up to a '?', into an
 * SdpNotification. parse trims it, has splitQuery decode it into a key-value map, then reads
 * commandType, commandName, message, id and state, converting id to a Long and state to a
 * ServiceAccountState; absent keys stay null.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.objects.SdpNotification;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

public class SdpNotificationParser {

    public static SdpNotification parse(String sdpNotification) throws
            UnsupportedEncodingException {
        if (sdpNotification == null) {
            throw new IllegalArgumentException("sdpNotification may not be null");
        }

        sdpNotification = sdpNotification.trim();

        Map<String, String> paramsMap = splitQuery(sdpNotification);

        String commandType = paramsMap.get("commandType");
        String commandName = paramsMap.get("commandName");
        String message = paramsMap.get("message");
        String strId = paramsMap.get("id");
        String state = paramsMap.get("state");

        Long id = null;
        // An absent or empty id, as in "id=", stays null; a non-numeric one makes parseLong throw
        // NumberFormatException.
        if (strId != null && !strId.isEmpty()) {
            id = Long.parseLong(strId);
        }

        ServiceAccountState saState = null;
        if (state != null) {
            saState = ServiceAccountState.fromString(state);
        }

        return new SdpNotification(commandType, commandName, message, id, saState);
    }

    public static Map<String, String> splitQuery(String notification) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query;

        // Only the first '?' splits: "x?a=1" gives query "a=1"; without '?' the whole string is
        // the query.
        int indexOf = notification.indexOf("?");
        if (indexOf >= 0) {
            String sdp = notification.substring(0, indexOf);
            query = notification.substring(indexOf + 1);
        } else {
            query = notification;
        }

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Pairs without '=' are dropped, so an empty query gives an empty map, and "a=b=c"
            // gives key a and value "b=c".
            if (idx < 0) {
                continue;
            }
            // Both sides are UTF-8 URL-decoded, so '+' becomes a space; a repeated key keeps its
            // last value.
            query_pairs.put(
                    URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }
}
