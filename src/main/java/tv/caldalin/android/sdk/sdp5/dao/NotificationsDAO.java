/*
 * Sends and receives device notifications through the SDP service. subscribe starts a long-polling
 * GET on notifications/subscribe through a LongPollingHttpClient, and a DefaultNotificationHandler
 * passes its callbacks on to the caller's NotificationListener. unsubscribe calls stopAll on that
 * same client. Outgoing notifications go through notifyByUID, which URL-encodes the text, sends it
 * with sendQueryToSdp and parses a BasicResponse. The play-content methods build that text with
 * generatePlayContentNotification.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.LongPollingHttpClient;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp5.notifications.DefaultNotificationHandler;
import tv.caldalin.android.sdk.sdp5.notifications.NotificationListener;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

public class NotificationsDAO extends BasicDAO implements INotificationsDAO {
	/**
	 * Created once per DAO and shared by subscribe and unsubscribe, so unsubscribe acts on the
	 * client that subscribe used.
	 */
	private LongPollingHttpClient longPollingHttpClient;

	public NotificationsDAO(Context context, IMetadataProvider metadataProvider) {
		super(context, metadataProvider);

		longPollingHttpClient = new LongPollingHttpClient(context, metadataProvider);
	}

	@Override
	public void subscribe(String uuid, String topics, NotificationListener notificationListener) throws SdkException {
		URIBuilder ub = new URIBuilder("notifications/subscribe");

		ub.addParameter("uuid", uuid);
		ub.addParameter("topics", topics);

		// The URL is the service endpoint followed by the relative path and query. Results arrive
		// through the handler, not as a return value.
		longPollingHttpClient.get(metadataProvider.getServiceEndpoint() + ub.toString(), new DefaultNotificationHandler(notificationListener));
	}

	@Override
	public void unsubscribe() throws TransportException {
		longPollingHttpClient.stopAll();
	}

	@Override
	public BasicResponse notifyByUID(String uuid, String notification) throws SdkException {
		BasicResponse response;
		URIBuilder ub = new URIBuilder("notifications/notify");
		InputStream inputStream = null;
		try {
			ub.addParameter("uuid", uuid);
			// The notification is itself a query string containing & and =, so it is URL-encoded
			// as UTF-8 to travel as one parameter value.
			ub.addParameter("notification", URLEncoder.encode(notification, "UTF-8"));
			inputStream = sendQueryToSdp(ub.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			response = parser.parse(inputStream);
		} catch (IOException ex) {
			// I/O failures, including UnsupportedEncodingException from the encoder, are rethrown
			// as TransportException.
			throw new TransportException(ex);
		} finally {
			// Closes the response stream whether parsing succeeded or failed.
			IOUtils.closeQuietly(inputStream);
		}
		return response;
	}

	@Override
	public void sendVideoMovieNotificationToDevice(String uidTo, Long movieId, Long position) throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// Passes a null providerId, so no providerId parameter is added.
		sendVideoMovieNotificationToDevice(uidTo, movieId, position, null);
	}

	@Override
	public void sendVideoMovieNotificationToDevice(String uidTo, Long movieId, Long position, Long providerId) throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException {
		String notification = generatePlayContentNotification(movieId, "VideoMovie", position, providerId);
		// The BasicResponse from notifyByUID is discarded; failures still surface as exceptions.
		notifyByUID(uidTo, notification);
	}

	@Override
	public void sendBroadcastChannelNotificationToDevice(String uidTo, Long channelId, Long playbackStartTime) throws SdkException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// The playback start time goes in the position field, and no provider is given.
		String notification = generatePlayContentNotification(channelId, "BroadcastChannel", playbackStartTime, null);

		notifyByUID(uidTo, notification);
	}

	/**
	 * Example: id 42, type VideoMovie, position 1000 and providerId null give
	 * command?commandType=Control&commandName=playContent&linkedId=42&linkedDiscriminator=VideoMovie&position=1000.
	 * A null id or position is appended as the text null, and only providerId is left out when
	 * null.
	 */
	protected String generatePlayContentNotification(Long id, String type, Long position, Long providerId) {
		StringBuilder sb = new StringBuilder();
		sb.append("command?commandType=Control&commandName=playContent");
		sb.append("&linkedId=").append(id);
		sb.append("&linkedDiscriminator=").append(type);
		sb.append("&position=").append(position);
		if (providerId != null) {
			sb.append("&providerId=").append(providerId);
		}
		return sb.toString();
	}
}
