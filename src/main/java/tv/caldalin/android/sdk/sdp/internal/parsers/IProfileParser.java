package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Profile;

/**
 * List parser for the profiles of an account.
 */
public interface IProfileParser extends IListParser<Profile> {

}
