package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * Default implementation of {@link IProductOfferDAO}.
 */
public class ProductOfferDAO extends BasicDAO implements IProductOfferDAO {

    /**
     * Creates new instance of ProductOfferDao.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     */
    @Deprecated
    public ProductOfferDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        // Every deprecated constructor here passes its arguments unchanged to the BasicDAO
        // constructor with the same parameters.
        super(context, networkConfigProfider);
    }


    /**
     * Creates new instance of ProductOfferDao.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     * @param deviceType             Type of output device (e.g. tv, mobile, etc)
     */
    @Deprecated
    public ProductOfferDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     * Creates new instance of ProductOfferDao.
     *
     * @param context          App context.
     * @param coreURL          Base SMS URL.
     * @param uid              Some unique device identifier. e.g. MAC address
     */
    @Deprecated
    public ProductOfferDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    /**
     * Creates new instance of ProductOfferDao.
     *
     * @param context                App context.
     * @param sdpURL                 Base SDP URL.
     * @param simpleCacheClientURL   Base SMS SimpleCacheClient URL.
     * @param cacheClientURL         Base SMS CacheClient URL.
     */
    @Deprecated
    public ProductOfferDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * Creates new instance of ProductOfferDao.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     * @param metadataProvider       Metadata provider.
     */
    public ProductOfferDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        // This is the only constructor not marked deprecated.
        super(context, networkConfigProfider, metadataProvider);
    }

    /** {@inheritDoc} */
    @Override
    public List<Service> listServices() throws SdkException {
        List<Service> productOfferServices;
        StringBuilder uri = new StringBuilder();
        uri.append("ProductOffer/list_services_terminal?");
        // Service account values are appended without URL encoding, so they must already be
        // query-safe. getServiceAccount() is called separately for each parameter.
        uri.append("productOfferId=").append(getServiceAccount().getProductOfferId());
        uri.append("&locationId=").append(getServiceAccount().getLocationId());
        uri.append("&terminalType=").append(getServiceAccount().getTerminalType());
        InputStream inputStream = null;
        try {
            // If this call throws, inputStream is still null when the finally block runs.
            inputStream = sendQueryToSimpleCacheClient(uri.toString());

            IListServicesParser listServicesParser = getProductOfferListServicesParser();
            productOfferServices = listServicesParser.parse(inputStream);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            // This runs on success and on failure, so the stream is released before the list is
            // returned or the exception leaves.
            IOUtils.closeQuietly(inputStream);
        }
        return productOfferServices;
    }

}
