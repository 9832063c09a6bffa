package tv.caldalin.android.sdk.sdp5.notifications;

/**
 * The SDP notification callbacks, under the v5 client's name: a v5 subscription delivers the same
 * notifications.
 */
public interface NotificationListener extends tv.caldalin.android.sdk.sdp.notifications.NotificationListener {
}
