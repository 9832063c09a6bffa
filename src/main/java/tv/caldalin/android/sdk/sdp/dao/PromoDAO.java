/*
 * Fetches promotional data through the transport inherited from BasicDAO: schedules go to the
 * simple cache client and banners to the cache client. Each method builds a relative query string
 * from its arguments and the current service account, sends it, and passes the returned stream to
 * a parser obtained from BasicDAO. The stream is closed in a finally block. Any failure while
 * sending or parsing is rethrown wrapped in SdpException, while failures while building the query
 * reach the caller unwrapped.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.objects.Promo;
import tv.caldalin.android.sdk.sdp.objects.PromoSchedule;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class PromoDAO extends BasicDAO implements IPromoDAO {

    @Deprecated
    public PromoDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    @Deprecated
    public PromoDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     * This is the only constructor not marked deprecated. Like the others it passes its arguments
     * to BasicDAO, which supplies the device type, service account and endpoints used below.
     */
    public PromoDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }


    @Deprecated
    public PromoDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
    public PromoDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Override
    public List<PromoSchedule> getPromoScheduleBySectionId(String externalId) throws SdkException {

        // The query is built outside the try block, so an exception from getServiceAccount()
        // reaches the caller as thrown rather than as SdpException.
        StringBuilder poListServicesURI = new StringBuilder();
        poListServicesURI.append("PromoSchedule/list_for_interface?");
        poListServicesURI.append("stbType=").append(getDeviceType());
        poListServicesURI.append("&poId=").append(getServiceAccount().getProductOfferId());
        poListServicesURI.append("&locationId=").append(getServiceAccount().getLocationId());

        // A null id leaves out interfaceId, so the query carries only the device type, product
        // offer and location parameters.
        if (externalId != null) {
            poListServicesURI.append("&interfaceId=").append(externalId);
        }

        InputStream inputStream = null;

        try {
            inputStream = sendQueryToSimpleCacheClient(poListServicesURI.toString());
            IPromoScheduleParser promoScheduleParser = getPromoScheduleParser();
            List<PromoSchedule> promoScheduleList = promoScheduleParser.parse(inputStream);
            return promoScheduleList;
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    @Override
    public List<Promo> getBannersById(List<Long> ids) throws SdkException {

        StringBuilder poListServicesURI = new StringBuilder();
        poListServicesURI.append("Promo/get?ID=");

        boolean firstElem = true;
        // Ids are joined with commas and no trailing separator, so [5, 7, 9] yields
        // "Promo/get?ID=5,7,9". An empty list leaves "Promo/get?ID=" with no value. A null element
        // is appended as the text "null", and a null list throws NullPointerException here, before
        // the try.
        for (Long id : ids) {
            if(!firstElem){
                poListServicesURI.append(",");
            } else {
                firstElem = false;
            }
            poListServicesURI.append(id);
        }

        InputStream inputStream = null;

        try {
            // Banners are sent to the cache client, not the simple cache client used for
            // schedules.
            inputStream = sendQueryToCacheClient(poListServicesURI.toString());
            IPromoParser promoParser = getPromoParser();
            List<Promo> promoList = promoParser.parse(inputStream);
            return promoList;
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

}
