/*
 * A Dictionary subclass that adds no members, so it differs from Dictionary only by type.
 */
package tv.caldalin.android.sdk.sdp.objects;

public class SocialNetwork extends Dictionary {
}
