/*
 * Maps each element of the row field to a Dictionary that holds only its ChannelSubject_ID and
 * ChannelSubject_name values, through the parseTree hook of JacksonListParser.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonChannelSubjectsParser extends JacksonListParser<Dictionary> implements IChannelSubjectsParser {

    @Override
    protected Dictionary parseTree(JsonNode tree) {
        Dictionary result = null;
        // Null or JSON-null elements give null, not an empty Dictionary.
        if (tree != null && !tree.isNull()) {
            result = new Dictionary();
            result.setId(readLong(tree, "ChannelSubject_ID"));
            result.setName(readText(tree, "ChannelSubject_name"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
