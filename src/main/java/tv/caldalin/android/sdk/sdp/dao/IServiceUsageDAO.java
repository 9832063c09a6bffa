package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.GetByTransactionIdResponse;
import tv.caldalin.android.sdk.sdp.objects.Purchase;

/**
 * Interface for service usage
 */
public interface IServiceUsageDAO {
    /**
     * Method to get purchases by service account
     *
     * @return
     * @throws SdpException
     */
    List<Purchase> getPurchases() throws SdpException;
    /**
     * Unlike getPurchases, this declares no checked exception, so callers are not made to handle
     * SdpException.
     */
    List<GetByTransactionIdResponse> getByTransactionId(Long id);
}
