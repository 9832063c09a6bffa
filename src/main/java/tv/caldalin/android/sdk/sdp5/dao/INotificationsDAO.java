package tv.caldalin.android.sdk.sdp5.dao;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp5.notifications.NotificationListener;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

/**
 * DAO interface for operations with Notifications (notifications subscriptions and sending)
 *
 */
public interface INotificationsDAO {
	/**
	 * Send plain text message to set top box with given UID
	 *
	 * @param uid - set top box UID to send the notification
	 * @param text - Text of the message 
	 * @return
	 * @throws SdkException
	 */
	BasicResponse notifyByUID(String uid, String text) throws SdkException;
	/**
	 * Send command to the device to run current VOD movie 
	 * 
	 * @param deviceId - set top box UID or empty string for all device send
	 * @param profileId - unique Id of the profile, which will be used to run VOD movie
	 * @param videoID - videoID to send (unique identifier of MetaContent)
	 * @throws SdkException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException 
	 */
	void sendVideoMovieNotificationToDevice(String deviceId, Long profileId, Long videoID)
			throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException;
	/**
	 * Send command to the device to run current VOD movie with episodeID
	 * 
	 * @param deviceId - set top box UID or empty string for all device send
	 * @param profileId - unique Id of the profile, which will be used to run VOD movie
	 * @param videoID - videoID to send (unique identifier of MetaContent)
	 * @param episodeID - episodeID to send (unique identifier of Series MetaContent)
	 * @throws SdkException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	void sendVideoMovieNotificationToDevice(String deviceId, Long profileId, Long videoID, Long episodeID)
			throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException;
	/**
	 * Send command to the device to run current iTV channel
	 * 
	 * @param deviceId - set top box UID or empty string for all device send
	 * @param profileId - unique Id of the profile, which will be used to run VOD movie
	 * @param channelId - Id of the TV channel
	 * @throws SdkException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	void sendBroadcastChannelNotificationToDevice(String deviceId, Long profileId, Long channelId)
			throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException;
	/**
	 * Subscribe for notifications sync
	 * 
	 * @param sdpUrl - url of the SDP to connect for 
	 * @param userId - SDP user login
	 * @param listener - for catching receiving commands
	 * @throws SdkException
	 */
	void subscribe(String sdpUrl, String userId, NotificationListener listener) throws SdkException;
	/**
	 * Unsubscribe from notification sync
	 * 
	 * @throws TransportException
	 */
	void unsubscribe() throws TransportException;
}
