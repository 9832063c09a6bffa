/*
 * Converts position records into MediaPosition objects. The JacksonNestedListParser base locates
 * them using "rows" as the main field and "items" as the nested field name, and parseTree maps
 * each one.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMediaPositionParser;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

public class JacksonMediaPositionParser extends JacksonNestedListParser<MediaPosition> implements IMediaPositionParser {

    @Override
    protected MediaPosition parseTree(JsonNode node) {
        if ((node == null) || node.isNull()) {
            return null;
        }

        MediaPosition mediaPosition = new MediaPosition();
        // The content id comes from "key", the resource id from "mac", and the date from "dt" via
        // readUnixTime. Type, action and profile name are copied as text.
        mediaPosition.setContentId(readLong(node, "key"));
        mediaPosition.setType(readText(node, "type"));
        mediaPosition.setValue(readLong(node, "value"));
        mediaPosition.setResourceId(readText(node, "mac"));
        mediaPosition.setAction(readText(node, "action"));
        mediaPosition.setDate(readUnixTime(node, "dt"));
        mediaPosition.setProfileName(readText(node, "profileName"));
        return mediaPosition;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

    @Override
    public String getNestedFieldName() {
        return "items";
    }

}
