package tv.caldalin.android.sdk.sdp5.objects;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * The SDP notification, under the v5 client's name: the v5 notification parser reads the same
 * parts from the same query text.
 */
public class SdpNotification extends tv.caldalin.android.sdk.sdp.objects.SdpNotification {

    public SdpNotification(String commandType, String commandName, String message, Long id, ServiceAccountState state) {
        super(commandType, commandName, message, id, state);
    }
}
