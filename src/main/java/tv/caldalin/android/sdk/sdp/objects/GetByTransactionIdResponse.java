package tv.caldalin.android.sdk.sdp.objects;

/**
 * Item type of IServiceUsageDAO.getByTransactionId, which is not implemented (it always throws),
 * so nothing fills or reads it and it holds no fields.
 */
public class GetByTransactionIdResponse {
}
