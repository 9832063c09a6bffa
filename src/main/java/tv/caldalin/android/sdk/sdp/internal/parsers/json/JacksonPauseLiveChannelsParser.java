/*
 * Builds a PauseLiveChannel from each element of the "channel" list. It copies the channel id, the
 * URL parts, and the pause-live asset, address and port. A JSON null element gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;

public class JacksonPauseLiveChannelsParser extends JacksonListParser<PauseLiveChannel> implements IPauseLiveChannelsParser {

    @Override
    protected PauseLiveChannel parseTree(JsonNode tree) {
        if (tree == null || tree.isNull()) {
            return null;
        }

        PauseLiveChannel pauseLiveChannel = new PauseLiveChannel();

        pauseLiveChannel.setId(readLong(tree, "bcid"));
        pauseLiveChannel.setSchema(readText(tree, "schema"));
        pauseLiveChannel.setProtocol(readText(tree, "protocol"));
        pauseLiveChannel.setPrefix(readText(tree, "prefix"));
        pauseLiveChannel.setPostfix(readText(tree, "postfix"));
        // The pause-live fields use the keys "plasset", "plsa" and "plsp", which keeps this parser
        // apart from the NPVR one that shares the "channel" key.
        pauseLiveChannel.setAsset(readText(tree, "plasset"));
        pauseLiveChannel.setAddress(readText(tree, "plsa"));
        pauseLiveChannel.setPort(readInteger(tree, "plsp"));

        return pauseLiveChannel;
    }

    @Override
    public String getMainField() {
        return "channel";
    }
}
