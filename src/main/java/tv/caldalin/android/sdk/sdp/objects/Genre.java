package tv.caldalin.android.sdk.sdp.objects;

/**
 * A content genre as the genre list reply gives it: id, name and external id, all from
 * Dictionary.
 */
public class Genre extends Dictionary {
}
