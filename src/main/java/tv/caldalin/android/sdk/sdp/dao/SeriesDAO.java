/*
 * Lists the series packages purchased by the current service account. getPurchasedSeriesByAcc
 * builds an SDP query from four account and device values held by BasicDAO, sends it, and parses
 * the reply with the purchased-content parser. Any failure while sending or parsing is wrapped in
 * SdpException, and the stream is closed in a finally block.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class SeriesDAO extends BasicDAO implements ISeriesDAO{

    @Deprecated
    public SeriesDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    @Deprecated
    public SeriesDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    public SeriesDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

    @Deprecated
    public SeriesDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
    public SeriesDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Override
    public List<PurchasedContent> getPurchasedSeriesByAcc() throws SdkException {
        InputStream is = null;
        // Query parameters are read from the service account before the try block, so exceptions
        // raised there are not wrapped in SdpException.
        StringBuilder query = new StringBuilder("SeriesPackage/list_purchased_by_acc?");

        query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        query.append("&mac-address=").append(getServiceAccount().getResourceId());//mac
        // PromoDAO sends the same getDeviceType() value as stbType, but this endpoint takes it as
        // deviceType.
        query.append("&deviceType=").append(getDeviceType());

        try {
            is = sendQueryToSdp(query.toString());
            IListPurchasedContentParser parser = getListPurchasedContentParser();
            // Returning from inside the try still runs the finally block, so the stream is closed
            // before the caller gets the list.
            return parser.parse(is);
        } catch (Exception e) {
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }

    }
}
