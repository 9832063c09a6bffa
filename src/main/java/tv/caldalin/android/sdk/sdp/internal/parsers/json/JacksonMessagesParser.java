/*
 * Reads the "rows" list of a response into Message objects, one per record, through the
 * JacksonListParser stream loop.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMessagesParser;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class JacksonMessagesParser extends JacksonListParser<Message> implements IMessagesParser {

    @Override
    protected Message parseTree(JsonNode node) {
        // JSON null elements give null and are left out of the list.
        if ((node == null) || node.isNull()) {
            return null;
        }
        Message message = new Message();
        message.setId(readLong(node, "id"));
        message.setName(readText(node, "name"));
        message.setStatus(readInteger(node, "status"));
        message.setAccessLevelId(readLong(node, "accessLevel_ID"));
        message.setLogo(readText(node, "logo"));
        // The message body is taken from "short_text".
        message.setText(readText(node, "short_text"));
        // startDate and endDate go through readUnixTime, while "message_start_time" and
        // "message_stop_time" below are kept as raw text.
        message.setStartDate(readUnixTime(node, "startDate"));
        message.setEndDate(readUnixTime(node, "endDate"));
        message.setMediaUrl(readText(node, "mediaUrl"));
        message.setMessageStartTime(readText(node, "message_start_time"));
        message.setMessageStopTime(readText(node, "message_stop_time"));
        message.setLinkedId(readLong(node, "linkedId"));
        message.setLinkedDescriminator(readText(node, "linkedDescriminator"));

        return message;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

}
