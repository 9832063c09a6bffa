/*
 * Builds an NPVRChannel from each element of the "channel" list, copying the channel id and its
 * stream address parts. A JSON null element gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.INPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;

public class JacksonNPVRChannelsParser extends JacksonListParser<NPVRChannel> implements INPVRChannelsParser {

    @Override
    protected NPVRChannel parseTree(JsonNode tree) {
        if (tree == null || tree.isNull()) {
            return null;
        }

        NPVRChannel nPVRChannel = new NPVRChannel();

        // The channel id comes from "bcid"; the server address and port come from "vsa" and "vsp".
        nPVRChannel.setId(readLong(tree, "bcid"));
        nPVRChannel.setSchema(readText(tree, "schema"));
        nPVRChannel.setProtocol(readText(tree, "protocol"));
        nPVRChannel.setPrefix(readText(tree, "prefix"));
        nPVRChannel.setPostfix(readText(tree, "postfix"));
        nPVRChannel.setAddress(readText(tree, "vsa"));
        nPVRChannel.setPort(readInteger(tree, "vsp"));

        return nPVRChannel;
    }

    @Override
    public String getMainField() {
        // The pause-live parser reads the same "channel" key; the two differ only in the address,
        // port and asset keys.
        return "channel";
    }
}
