package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Channel;

/**
 * List parser for the channels list.
 */
public interface IChannelsParser extends IListParser<Channel> {

}
