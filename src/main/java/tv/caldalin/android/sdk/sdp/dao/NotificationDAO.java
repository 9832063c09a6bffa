/*
 * Subscribes to server-pushed notifications through a long-polling HTTP client and sends
 * play-content commands to another device through the SDP. subscribe builds a path-style URL from
 * the notifications base URL and passes it to the client together with a
 * DefaultNotificationHandler that wraps the listener; unsubscribe stops all requests on that same
 * client instance. The send methods build a command string, URL-encode it as the notification
 * parameter of a Terminal query, and send it with sendQueryToSdp.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.transport.LongPollingHttpClient;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.HashUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.notifications.DefaultNotificationHandler;
import tv.caldalin.android.sdk.sdp.notifications.NotificationListener;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class NotificationDAO extends BasicDAO implements INotificationDAO {

    /**
     * One client per DAO instance, shared by every subscribe call, so a single unsubscribe stops
     * all of them together.
     */
    private LongPollingHttpClient longPollingHttpClient;

    @Deprecated
    public NotificationDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
        this.longPollingHttpClient = new LongPollingHttpClient(context);
    }

    @Deprecated
    public NotificationDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
        this.longPollingHttpClient = new LongPollingHttpClient(context);
    }

    public NotificationDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
        // Only this constructor gives the metadata provider to the long-polling client as well as
        // to the superclass; the deprecated ones build the client from the context alone.
        this.longPollingHttpClient = new LongPollingHttpClient(context, metadataProvider);
    }

    @Override
    public void subscribe(String uid, NotificationListener notificationListener) throws TransportException {
        subscribe(uid, null, notificationListener);
    }

    @Override
    public void subscribe(String uid, String login, NotificationListener notificationListener) throws TransportException {
        // Takes the account's notification location id when it is set and falls back to the plain
        // location id; the product offer id always comes from the service account.
        subscribe(uid, login, getServiceAccount().getNotificationLocationId() != null ? getServiceAccount().getNotificationLocationId() : getServiceAccount().getLocationId(), getServiceAccount().getProductOfferId(), notificationListener);
    }

    @Override
    public void subscribe(String uid, String login, Long locationId, Long productOfferId, NotificationListener notificationListener) throws TransportException {
        // Example: uid "ab12", locationId 5, productOfferId 7 and login "bob" give
        // "<notificationsURL>/subscribe/AB12/5/7/all/bob"; with a null or empty login the path
        // ends at "/all".
        StringBuilder uri = new StringBuilder();
        uri.append(networkConfigProvider.getNotificationsURL());
        // Uppercasing with Locale.ROOT keeps the result independent of the device locale, so
        // locale-specific case rules do not change the letters sent.
        uri.append("/").append("subscribe").append("/").append(uid.toUpperCase(Locale.ROOT));
        uri.append("/").append(locationId);
        uri.append("/").append(productOfferId);
        uri.append("/").append("all");
        if (login != null && !login.isEmpty()) {
            uri.append("/").append(login);
        }

        longPollingHttpClient.get(uri.toString(), new DefaultNotificationHandler(notificationListener));
    }

    @Override
    public void unsubscribe() throws TransportException {
        // Stops every request on the shared client instead of a single subscription, since
        // subscribe keeps no handle to the request it started.
        longPollingHttpClient.stopAll();
    }

    @Override
    public void sendHermesNotificationToDevice(String uid, String uidTo, String notification) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // Only the notification value is URL-encoded, because it is itself a query string with its
        // own ? and & characters; uid and uidTo are appended as given.
        StringBuilder sb = new StringBuilder();
        sb.append("Terminal/sendHermesNotificationToDevice?");
        sb.append("uid=").append(uid);
        sb.append("&uidTo=").append(uidTo);
        sb.append("&notification=").append(URLEncoder.encode(notification, "UTF-8"));
        // The hash is derived from the sender uid alone through HashUtils.generateHash, which is
        // where the declared NoSuchAlgorithmException comes from.
        sb.append("&hash=").append(HashUtils.generateHash(uid));

        InputStream is = null;
        try {
            is = sendQueryToSdp(sb.toString());
            ICommonResponseParser parser = getCommonResponseParser();
            // The parsed result is discarded; a failure to send or to parse is the only outcome
            // the caller sees, wrapped in SdpException.
            parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public void sendVideoMovieNotificationToDevice(String uid, String uidTo, Long movieId, Long position) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException {
        sendVideoMovieNotificationToDevice(uid, uidTo, movieId, position, null);
    }

    @Override
    public void sendVideoMovieNotificationToDevice(String uid, String uidTo, Long movieId, Long position, Long providerId) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // The movie is identified to the receiving device by its id plus the discriminator
        // VideoMovie, with the optional provider id attached.
        String notification = generatePlayContentNotification(movieId, "VideoMovie", position, providerId);
        sendHermesNotificationToDevice(uid, uidTo, notification);
    }

    @Override
    public void sendBroadcastChannelNotificationToDevice(String uid, String uidTo, Long movieId, Long position) throws SdpException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // A channel reuses the play-content format with discriminator BroadcastChannel and never
        // carries a provider id.
        String notification = generatePlayContentNotification(movieId, "BroadcastChannel", position, null);
        sendHermesNotificationToDevice(uid, uidTo, notification);
    }

    /**
     * Example: id 42, type VideoMovie, position 1200, providerId 3 give
     * "command?commandType=Control&commandName=playContent&linkedId=42&linkedDiscriminator=VideoMovie&position=1200&providerId=3".
     * Position is always appended, so a null position becomes the text null, while a null provider
     * id drops that pair entirely.
     */
    protected String generatePlayContentNotification(Long id, String type, Long position, Long providerId) {
        StringBuilder sb = new StringBuilder();
        sb.append("command?");
        sb.append("commandType=Control");
        sb.append("&commandName=playContent");
        sb.append("&linkedId=").append(id);
        sb.append("&linkedDiscriminator=").append(type);
        sb.append("&position=").append(position);
        if (providerId != null) {
            sb.append("&providerId=").append(providerId);
        }

        return sb.toString();
    }

}
