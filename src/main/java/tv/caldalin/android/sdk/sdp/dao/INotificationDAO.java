/*
 * Declares push-notification handling. A NotificationListener is subscribed for a device type,
 * optionally narrowed by a broadcast message name or by udid, account id and device id, and
 * unsubscribe takes no arguments. Notifications of several kinds can also be sent to a device. The
 * send methods declare NoSuchAlgorithmException and UnsupportedEncodingException besides
 * SdpException, while subscribe and unsubscribe declare only TransportException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.notifications.NotificationListener;

public interface INotificationDAO {
    void subscribe(String deviceType, NotificationListener nListener) throws TransportException;

    void subscribe(String deviceType, String broadcastMsgName, NotificationListener nListener) throws TransportException;

    void subscribe(String deviceType, String udid, Long accountId, Long deviceId, NotificationListener nListener) throws TransportException;

    void unsubscribe() throws TransportException;

    public void sendHermesNotificationToDevice(String message, String deviceType, String udid) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException;

    public void sendVideoMovieNotificationToDevice(String message, String deviceType, Long movieId, Long productOfferId) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException;

    /**
     * Adds a purchase id to the movie and product offer ids of the overload above.
     */
    public void sendVideoMovieNotificationToDevice(String message, String deviceType, Long movieId, Long productOfferId, Long purchaseId) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException;

    public void sendBroadcastChannelNotificationToDevice(String message, String deviceType, Long channelNumber, Long epgId) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException;
}
