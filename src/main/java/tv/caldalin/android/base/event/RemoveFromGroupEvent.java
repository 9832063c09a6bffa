/*
 * Event carrying the Device that subscribers remove from its group.
 */
package tv.caldalin.android.base.event;

import tv.caldalin.android.sdk.sdp.objects.Device;

public class RemoveFromGroupEvent {
    public Device device;

    public RemoveFromGroupEvent(Device device) {
        this.device = device;
    }
}
