package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP catalogue images (logo and screenshots), under the v5 client's name.
 */
public class MetaImage extends tv.caldalin.android.sdk.sdp.objects.MetaImage {
}
