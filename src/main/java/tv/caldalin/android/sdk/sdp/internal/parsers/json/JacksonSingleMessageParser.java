/*
 * Maps one JSON notification record onto a Message; the inherited parse finds the "notify_msg"
 * field of the root object and hands each record to parseTree, so when that field is an array,
 * each element is parsed in turn and only the last Message is returned.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ISingleMessageParser;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class JacksonSingleMessageParser extends JacksonSingleParser<Message> implements ISingleMessageParser {

    @Override
    public String getMainField() {
        return "notify_msg";
    }

    @Override
    protected Message parseTree(JsonNode rec) {
        // A missing record or an explicit JSON null yields null instead of a Message, and that
        // null then becomes the parse result.
        if (rec != null && !rec.isNull())
        {
            Message message = new Message();
            message.setId(readLong(rec, "id"));
            message.setName(readText(rec, "name"));
            message.setStatus(readInteger(rec, "status"));
            message.setAccessLevelId(readLong(rec, "accessLevel_ID"));
            message.setLogo(readText(rec, "logo"));
            message.setText(readText(rec, "text"));
            message.setFormattedText(readText(rec, "textFormated"));
            message.setStartDate(readUnixTime(rec, "startDate"));
            message.setEndDate(readUnixTime(rec, "endDate"));
            message.setMediaUrl(readText(rec, "mediaUrl"));
            message.setMessageStartTime(readText(rec, "message_start_time"));
            message.setMessageStopTime(readText(rec, "message_stop_time"));
            message.setLinkedId(readLong(rec, "linkedId"));
            message.setLinkedDescriminator(readText(rec, "linkedDescriminator"));

            return message;
        } else {
            return null;
        }
    }
}
