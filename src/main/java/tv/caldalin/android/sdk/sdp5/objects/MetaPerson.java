package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP catalogue person, under the v5 client's name.
 */
public class MetaPerson extends tv.caldalin.android.sdk.sdp.objects.MetaPerson {
}
