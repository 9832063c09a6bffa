package tv.caldalin.android.sdk.sdp.dao;

/**
 * Subscription DAO interface.
 */
public interface ISubscriptionDAO {
}
