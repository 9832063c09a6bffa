package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP catalogue award, under the v5 client's name.
 */
public class MetaAward extends tv.caldalin.android.sdk.sdp.objects.MetaAward {
}
