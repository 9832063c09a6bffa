package tv.caldalin.android.sdk.sdp.objects;

/**
 * Argument of IPaymentDAO.purchaseVideoMovie and purchaseContent. Nothing implements that DAO or
 * reads a member of the request, so it declares none.
 */
public class VideoMoviePurchaseRequest {
}
