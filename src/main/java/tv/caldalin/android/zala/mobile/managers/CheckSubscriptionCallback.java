package tv.caldalin.android.zala.mobile.managers;

/**
 * Told by CheckSubscriptionManager when the watched subscription has ended.
 */
public interface CheckSubscriptionCallback {

    void subscriptionEnd();
}
