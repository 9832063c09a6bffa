package tv.caldalin.android.sdk.sdp.objects;

/**
 * A series of the video catalogue: the same catalogue data as a Movie.
 */
public class Series extends Movie {
}
