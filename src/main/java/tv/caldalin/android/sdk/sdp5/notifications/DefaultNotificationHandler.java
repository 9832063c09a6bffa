package tv.caldalin.android.sdk.sdp5.notifications;

/**
 * The SDP notification handler for a v5 subscription: it reads each long-polling response as a
 * notification and calls the listener's callback for its command name.
 */
public class DefaultNotificationHandler extends tv.caldalin.android.sdk.sdp.notifications.DefaultNotificationHandler {

    public DefaultNotificationHandler(NotificationListener listener) {
        super(listener);
    }
}
