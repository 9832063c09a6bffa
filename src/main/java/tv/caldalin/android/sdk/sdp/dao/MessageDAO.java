/*
 * Reads and updates the current service account's messages. Each method builds a relative query
 * string from the account held by BasicDAO, sends it to either the SDP endpoint or the simple
 * cache client, and parses the returned stream with a parser supplied by the base class. The
 * stream is closed in a finally block, and any failure in sending or parsing reaches the caller as
 * SdpException. The constructors only forward their arguments to BasicDAO.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMessagesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISingleMessageParser;
import tv.caldalin.android.sdk.sdp.objects.Message;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * Default contend message dao realization
 */
public class MessageDAO extends BasicDAO implements IMessageDAO {
    private static String lt = "&lt;";
    private static String gt = "&gt;";
    private static String quot = "&quot;";

    /**
     * @param context
     * @param sdpURL
     * @param simpleCacheClientURL
     * @param cacheClientURL
     * @deprecated
     */
    @Deprecated
    public MessageDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * @param context
     * @param coreURL
     * @param uid
     * @deprecated
     */
    @Deprecated
    public MessageDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    /**
     * @param context
     * @param networkConfig
     * @deprecated
     */
    @Deprecated
    public MessageDAO(Context context, INetworkConfigProvider networkConfig) {
        super(context, networkConfig);
    }

    /**
     * @param context
     * @param networkConfig
     * @param deviceType
     * @deprecated
     */
    @Deprecated
    public MessageDAO(Context context, INetworkConfigProvider networkConfig, String deviceType) {
        super(context, networkConfig, deviceType);
    }

    /**
     * Simple contend message dao
     *
     * @param context
     * @param networkConfig
     * @param metadataProvider
     */
    public MessageDAO(Context context,
                      INetworkConfigProvider networkConfig,
                      IMetadataProvider metadataProvider) {
        // Only non-deprecated constructor; it also takes a metadata provider, which is passed to
        // the base class.
        super(context, networkConfig, metadataProvider);
    }

    @Override
    public List<Message> getByUID() throws SdkException {
        StringBuilder query = new StringBuilder();
        query.append("Message/list_by_mac?");
        // The account's resource id is sent as the mac-address parameter; getServiceAccount() is
        // called again for each field rather than cached.
        query.append("mac-address=").append(getServiceAccount().getResourceId());
        // The filter is the notification location id if it is set, otherwise the plain location
        // id, then the product offer id, then the literal all. For example, with no notification
        // location, location 5 and offer 12, this gives "&extendedFilter=5,12,all".
        query.append("&extendedFilter=")
                .append(getServiceAccount().getNotificationLocationId() != null ? getServiceAccount().getNotificationLocationId() : getServiceAccount().getLocationId())
                .append(",")
                .append(getServiceAccount().getProductOfferId())
                .append(",all");
        // Stays null until the send returns, so the finally block can run even when the send
        // itself throws.
        InputStream stream = null;
        List<Message> messages;
        try {
            stream = sendQueryToSdp(query.toString());
            IMessagesParser parser = getMessagesParser();
            messages = parser.parse(stream);
        } catch (Exception ex) {
            // Every exception, including parser errors, is rewrapped so that callers handle a
            // single exception type.
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return messages;
    }

    @Override
    public Message getById(Long messageId) throws SdkException {
        StringBuilder query = new StringBuilder();
        query.append("Message/get?");
        query.append("id=").append(messageId);
        InputStream stream = null;
        Message message;
        try {
            // Unlike the other two methods, a single message is fetched from the simple cache
            // client rather than SDP.
            stream = sendQueryToSimpleCacheClient(query.toString());
            ISingleMessageParser parser = getSingleMessageParser();
            message = parser.parse(stream);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return message;
    }

    @Override
    public void setStatus(Long messageId, Integer status) throws SdpException {
        StringBuilder query = new StringBuilder();
        query.append("Message/set_status?");
        query.append("id=").append(messageId);
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
        // messageId and status are appended as they are, so a null value is written into the query
        // as the text null.
        query.append("&status=").append(status);
        InputStream stream = null;
        try {
            stream = sendQueryToSdp(query.toString());
            ICommonResponseParser parser = getCommonResponseParser();
            // The parsed result is discarded; only exceptions from the send or the parse reach the
            // caller.
            parser.parse(stream);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

}
