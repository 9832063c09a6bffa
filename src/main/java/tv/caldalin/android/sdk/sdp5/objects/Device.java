package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP device, under the v5 client's name: the multiroom device list fills the same fields.
 */
public class Device extends tv.caldalin.android.sdk.sdp.objects.Device {
}
