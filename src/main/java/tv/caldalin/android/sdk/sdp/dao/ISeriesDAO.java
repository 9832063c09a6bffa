package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

/**
 * ISeriesDAO interface description
 */
public interface ISeriesDAO {

    /**
     * Method to get purchased series by service account
     * @return
     * @throws SdkException
     */
    List<PurchasedContent> getPurchasedSeriesByAcc() throws SdkException;
}
