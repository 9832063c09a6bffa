package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.Profile;

/**
 * Parses one response stream into a list of Profile.
 */
public interface IProfileParser extends IListParser<Profile> {
}
