package tv.caldalin.android.sdk.sdp.notifications;

/**
 * Receives each response body of a long-polling subscription.
 */
public interface NotificationHandler {
    void handleResponse(String response);
}
