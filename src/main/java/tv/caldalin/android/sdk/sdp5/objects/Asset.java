package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP asset, under the v5 client's name: the v5 parsers fill the same fields.
 */
public class Asset extends tv.caldalin.android.sdk.sdp.objects.Asset {
}
