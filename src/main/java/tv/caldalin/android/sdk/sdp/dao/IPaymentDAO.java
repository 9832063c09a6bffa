/*
 * Declares purchase calls that each take a single request object; none returns a value or declares
 * a checked exception, so failures can surface only as unchecked exceptions.
 */
package tv.caldalin.android.sdk.sdp.dao;

import tv.caldalin.android.sdk.sdp.objects.PurchaseVideoMovieByAbonementRequest;
import tv.caldalin.android.sdk.sdp.objects.VideoMoviePurchaseRequest;

public interface IPaymentDAO {
    public void purchaseVideoMovie(VideoMoviePurchaseRequest request);
    public void purchaseContent(VideoMoviePurchaseRequest request);
    public void purchaseVideoMovieByAbonement(PurchaseVideoMovieByAbonementRequest request);
}
