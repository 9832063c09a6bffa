package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Message;

/**
 * List parser for messages.
 */
public interface IMessagesParser extends IListParser<Message> {

}
