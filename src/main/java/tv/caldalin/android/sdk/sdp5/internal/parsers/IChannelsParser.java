/*
 * Parses a response stream into a list of Channel objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.Channel;

public interface IChannelsParser extends IListParser<Channel> {
}
