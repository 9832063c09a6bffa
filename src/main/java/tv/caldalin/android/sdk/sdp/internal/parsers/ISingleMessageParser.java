package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Message;

/**
 * Reads one message.
 */
public interface ISingleMessageParser extends ISingleParser<Message> {

}
