package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP catalogue ratings, under the v5 client's name.
 */
public class MetaRating extends tv.caldalin.android.sdk.sdp.objects.MetaRating {
}
