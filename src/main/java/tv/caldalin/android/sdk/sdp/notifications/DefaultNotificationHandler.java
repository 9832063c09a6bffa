/*
 * Turns each long-polling response body into an SdpNotification through SdpNotificationParser and
 * hands it to the one NotificationListener given to the constructor. Apart from that final
 * listener, the handler keeps no state between calls, so every response is handled on its own. A
 * body reaches at most one outcome path: ignored, reported through onFailure, or passed to
 * onNotification and then exactly one command callback.
 */
package tv.caldalin.android.sdk.sdp.notifications;

import android.util.Log;

import tv.caldalin.android.sdk.sdp.internal.parsers.SdpNotificationParser;
import tv.caldalin.android.sdk.sdp.objects.SdpNotification;

/**
 * Reads each long-polling response as an SDP notification
 * ("command?commandType=...&commandName=...&id=...&state=...") and calls the listener: first
 * onNotification, then the callback named by commandName. An empty response (a poll that timed
 * out) is ignored.
 */
public class DefaultNotificationHandler implements NotificationHandler {

    /**
     * Log tag for the warning written when a body can't be parsed.
     */
    private static final String TAG = "NotificationHandler";

    /**
     * Command names are matched with equalsIgnoreCase, so "ReloadNPVR" or "RELOADNPVR" also
     * selects onReloadNPVR. They are public, so callers can compare getCommandName against the
     * same values.
     */
    public static final String RELOAD_NPVR = "reloadNPVR";
    public static final String RELOAD_SERVICES = "reloadServices";
    public static final String PROFILE_SYNC = "profileSync";
    public static final String PURCHASED_VOD_SYNC = "purchasedVodSync";
    public static final String RECOMMENDATION_PACKAGE = "recommendationPackage";
    public static final String RELOAD_DEVICE_LIST = "reloadDeviceList";
    public static final String DELETED_FROM_GROUP = "deletedFromGroup";
    public static final String UPDATE_STATUS = "updateStatus";
    public static final String SHOW_MESSAGE = "showMessage";
    public static final String SHOW_EMERGENCY_MESSAGE = "showEmergencyMessage";

    /**
     * Must not be null: the first callback reached would throw NullPointerException.
     */
    private final NotificationListener listener;

    public DefaultNotificationHandler(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(String response) {
        // trim() makes a whitespace-only body count as empty too, so it produces no callback at
        // all, not even onFailure.
        if (response == null || response.trim().isEmpty())
            return;

        SdpNotification notification;
        // Catching Exception also covers runtime errors from the parser, so a malformed body never
        // escapes to the polling caller. The listener gets the raw text instead.
        try {
            notification = SdpNotificationParser.parse(response);
        } catch (Exception ex) {
            Log.w(TAG, "can't read notification: " + response, ex);
            listener.onFailure(response);
            return;
        }

        // Runs for every parsed notification, before the command callback and also before
        // onUnsupportedNotification.
        listener.onNotification(notification);

        // A null name matches none of the branches, because equalsIgnoreCase(null) is false, so it
        // ends in onUnsupportedNotification.
        String name = notification.getCommandName();
        // Only the two show-message callbacks use this value. Example: an id of 42 gives "42".
        // With a null id and the message "abc", it gives "abc".
        String id = notification.getId() != null ? notification.getId().toString() : notification.getMessage();
        if (RELOAD_NPVR.equalsIgnoreCase(name)) {
            listener.onReloadNPVR();
        } else if (RELOAD_SERVICES.equalsIgnoreCase(name)) {
            listener.onReloadServices();
        } else if (PROFILE_SYNC.equalsIgnoreCase(name)) {
            listener.onProfileSync();
        } else if (PURCHASED_VOD_SYNC.equalsIgnoreCase(name)) {
            listener.onPurchasedVodSync();
        } else if (RECOMMENDATION_PACKAGE.equalsIgnoreCase(name)) {
            // Gets the raw Long id, not the string above, so it may be null.
            listener.onRecommendationPackage(notification.getId());
        } else if (RELOAD_DEVICE_LIST.equalsIgnoreCase(name)) {
            listener.onReloadDeviceList();
        } else if (DELETED_FROM_GROUP.equalsIgnoreCase(name)) {
            listener.onDeletedFromGroup();
        } else if (UPDATE_STATUS.equalsIgnoreCase(name)) {
            listener.onUpdateStatus(notification.getState());
        } else if (SHOW_MESSAGE.equalsIgnoreCase(name)) {
            listener.onShowMessage(id);
        } else if (SHOW_EMERGENCY_MESSAGE.equalsIgnoreCase(name)) {
            listener.onShowEmergencyMessage(id);
        } else {
            // Reached by any name that is not one of the ten constants, null included.
            listener.onUnsupportedNotification(notification);
        }
    }
}
