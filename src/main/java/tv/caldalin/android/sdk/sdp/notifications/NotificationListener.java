package tv.caldalin.android.sdk.sdp.notifications;

import tv.caldalin.android.sdk.sdp.objects.SdpNotification;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * Callbacks for the SDP notifications. DefaultNotificationHandler calls onNotification for every
 * notification read, then the callback of its command name.
 */
public interface NotificationListener {

    void onNotification(SdpNotification sdpNotification);

    void onReloadNPVR();

    void onReloadServices();

    void onProfileSync();

    void onPurchasedVodSync();

    void onRecommendationPackage(Long packageId);

    void onReloadDeviceList();

    void onDeletedFromGroup();

    void onUpdateStatus(ServiceAccountState status);

    void onShowMessage(String messageId);

    void onShowEmergencyMessage(String messageId);

    /**
     * A notification whose command name has no callback of its own.
     */
    void onUnsupportedNotification(SdpNotification sdpNotification);

    /**
     * A response that could not be read as a notification.
     */
    void onFailure(String rawNotification);
}
