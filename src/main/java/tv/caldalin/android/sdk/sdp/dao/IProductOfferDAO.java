package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Service;

/**
 * ProductOfferDAO interface description
 */
public interface IProductOfferDAO {
    /**
     * Method to get services list
     *
     * @return
     * @throws SdkException
     */
    List<Service> listServices() throws SdkException;
}
