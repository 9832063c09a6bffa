package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Promo;
import tv.caldalin.android.sdk.sdp.objects.PromoSchedule;

/**
 * PromoDAO interface description
 */
public interface IPromoDAO {

    /**
     * Method to get banners
     *
     * @param ids
     * @return
     * @throws SdkException
     */
    List<Promo> getBannersById(List<Long> ids) throws SdkException;

    /**
     * Method to get banners section
     *
     * @param id
     * @return
     * @throws SdkException
     */
    List<PromoSchedule> getPromoScheduleBySectionId(String id) throws SdkException;

}
