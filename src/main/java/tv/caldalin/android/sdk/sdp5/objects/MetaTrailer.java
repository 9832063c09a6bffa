package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP catalogue trailer, under the v5 client's name.
 */
public class MetaTrailer extends tv.caldalin.android.sdk.sdp.objects.MetaTrailer {
}
