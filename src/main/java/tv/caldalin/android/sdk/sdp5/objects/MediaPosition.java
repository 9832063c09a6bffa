package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP media position, under the v5 client's name: the v5 reply fills the same fields.
 */
public class MediaPosition extends tv.caldalin.android.sdk.sdp.objects.MediaPosition {
}
