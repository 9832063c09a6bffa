package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISeriesParser;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;
import tv.caldalin.android.sdk.sdp.objects.Series;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * Content bundle, genre and series queries. Catalogue lists go to the cache clients. The purchase
 * lists carry account fields and go to sendQueryToSdp.
 */
public class ContentBundleDAO extends BasicDAO implements IContentBundleDAO {
    /**
     * @param context A Context of the activity or service this ContentBundleDAO is applied for.
     * @param coreURL {@link tv.caldalin.android.sdk.sdp.InternalConstants#CORE_URL_MARKER} url.
     * @param uid     unique external identifier of the client.
     * @deprecated replaced by {@link #ContentBundleDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ContentBundleDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    /**
     * @param context              A Context of the activity or service this ContentBundleDAO is applied for.
     * @param sdpURL               {@link tv.caldalin.android.sdk.sdp.InternalConstants#SDP_URL_MARKER} url.
     * @param simpleCacheClientURL {@link tv.caldalin.android.sdk.sdp.InternalConstants#SIMPLE_CACHE_CLIENT_URL_MARKER} url.
     * @param cacheClientURL       {@link tv.caldalin.android.sdk.sdp.InternalConstants#CACHE_CLIENT_URL_MARKER} url.
     * @deprecated replaced by {@link #ContentBundleDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ContentBundleDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * @param context               A Context of the activity or service this ContentBundleDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @deprecated replaced by {@link #ContentBundleDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ContentBundleDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    /**
     *
     * @param context               A Context of the activity or service this ContentBundleDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @param deviceType            Type of this client  Supported: STB
     * @deprecated replaced by {@link #ContentBundleDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ContentBundleDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     * @param context               A Context of the activity or service this ContentBundleDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @param metadataProvider Provider of metadata of this client: version, platform, device type (e.g. STB)
     */
    public ContentBundleDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

    /**
     * Search for content bundle genres.
     *
     * @return list of genres.
     */
    @Override
    public List<ContentBundleGenre> getGenres() throws SdkException {
        // Genres are requested without a lang parameter.
        StringBuilder sb = new StringBuilder();
        sb.append("ContentBundleGenre/list");

        // The stream is closed in finally after parse returns, so the parser must finish reading
        // before it returns.
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            IContentBundleGenreParser parser = getContentBundleGenreParser();
            return parser.parse(is);

        } catch (Exception ex) {
            // Any failure from the request or the parser reaches the caller wrapped in
            // SdpException.
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get page of content bundles specified if package.
     *
     * @param packageId Id of package.
     * @param from      the first element of returned page
     * @param to        the last element of returned page
     * @return list of content bundles.
     */
    @Override
    public List<ContentBundle> getBundles(Integer packageId, int from, int to) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("ContentBundlePackage/list_bundles?");
        // A null packageId is appended as the literal text null.
        sb.append("packageId=").append(packageId);
        // getLocationId runs before the try, so its exceptions are not wrapped in SdpException.
        sb.append("&locationId=").append(getLocationId());
        // from and to are sent exactly as given. For example, from=10, to=19 makes the query end
        // in &from=10&to=19.
        sb.append("&from=").append(from);
        sb.append("&to=").append(to);

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IContentBundleParser parser = getContentBundleParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get content bundles by specified ids.
     *
     * @param ids list of ids of bundles.
     * @return list of content bundles.
     */
    @Override
    public List<ContentBundle> getBundles(List<Long> ids) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("ContentBundlePackage/list_bundles?");
        // Same path as the paged getBundles, but it selects by an ID list. No locationId, from or
        // to are sent.
        sb.append("ID=").append(ListUtils.toString(ids));

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IContentBundleParser parser = getContentBundleParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /** Gets the list of the purchased content bundles by account
     * <pre>
     * {@code
     * List<PurchasedContent> purchasedContent = dao.getPurchasedBundlesByAcc();
     * }
     * </pre>
     * @return list of purchased content bundles,
     * where type of return entities is defined by {@literal <positionNameOfContentBundle>/Type}
     * @throws SdkException
     */
    @Override
    public List<PurchasedContent> getPurchasedBundlesByAcc() throws SdkException {
        StringBuilder query = new StringBuilder("ContentBundlePackage/list_purchased_by_acc?");
        // Every account field is read through getServiceAccount before the try, so a failure there
        // escapes unwrapped. A null value is appended as the text null.
        query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        query.append("&secondaryServiceAccountNumber=").append(getServiceAccount().getSecondaryServiceAccountNumber());
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        // The resource id is sent under the mac-address parameter name.
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
        query.append("&deviceType=").append(getDeviceType());

        // Purchases are requested from sendQueryToSdp rather than a cache client.
        InputStream is = null;
        try {
            is = sendQueryToSdp(query.toString());

            IListPurchasedContentParser parser = getListPurchasedContentParser();
            return parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Gets the list of est-enabled content bundles purchased by account
     * <pre>
     * {@code
     * List<PurchasedContent> purchasedContent = dao.getPurchasedEstBundlesByAcc();
     * }
     * </pre>
     * @return list of purchased est-enabled content bundles,
     * where type of return entities is defined by {@literal <positionNameOfEstContentBundle>/Type}
     * @throws SdkException
     */
    @Override
    public List<PurchasedContent> getPurchasedEstBundlesByAcc() throws SdkException {
        // Same query as getPurchasedBundlesByAcc under the EstContentBundlePackage path. Both
        // results go through the same parser.
        StringBuilder query = new StringBuilder("EstContentBundlePackage/list_purchased_by_acc?");
        query.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        query.append("&secondaryServiceAccountNumber=").append(getServiceAccount().getSecondaryServiceAccountNumber());
        query.append("&sessionId=").append(getServiceAccount().getSessionId());
        query.append("&mac-address=").append(getServiceAccount().getResourceId());
        query.append("&deviceType=").append(getDeviceType());

        InputStream is = null;
        try {
            is = sendQueryToSdp(query.toString());

            IListPurchasedContentParser parser = getListPurchasedContentParser();
            return parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Search for series within the specified package.
     *
     * @param packageId Id of package.
     * @param from      the first element of returned page
     * @param to        the last element of returned page
     * @return list of series
     */
    @Override
    public List<Series> getSeries(Integer packageId, int from, int to) throws SdkException {
        StringBuilder sb = new StringBuilder();
        // Same paging shape as getBundles(Integer, int, int): packageId, locationId, from and to.
        sb.append("SeriesPackage/list_series?");
        sb.append("packageId=").append(packageId);
        sb.append("&locationId=").append(getLocationId());
        sb.append("&from=").append(from);
        sb.append("&to=").append(to);

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            ISeriesParser parser = getSeriesParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
