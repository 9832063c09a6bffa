/*
 * Builds one TSTVChannel per JSON record, taking the id from "bcid" and type, duration, address
 * and port from the short keys tstvt, tstvd, tstvsa and tstvsp, alongside schema, protocol, prefix
 * and postfix.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ITSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public class JacksonTSTVChannelsParser extends JacksonListParser<TSTVChannel> implements ITSTVChannelsParser {

    @Override
    public String getMainField() {
        return "channel";
    }

    @Override
    protected TSTVChannel parseTree(JsonNode rec) {
        // Duration and port are read as integers and the rest as text; a null or JSON-null record
        // returns null.
        if (rec != null && !rec.isNull())
        {
            TSTVChannel channel = new TSTVChannel();
            channel.setId(readLong(rec, "bcid"));
            channel.setSchema(readText(rec, "schema"));
            channel.setProtocol(readText(rec, "protocol"));
            channel.setPrefix(readText(rec, "prefix"));
            channel.setPostfix(readText(rec, "postfix"));
            channel.setType(readText(rec, "tstvt"));
            channel.setDuration(readInteger(rec, "tstvd"));
            channel.setAddress(readText(rec, "tstvsa"));
            channel.setPort(readInteger(rec, "tstvsp"));

            return channel;
        } else {
            return null;
        }
    }
}
