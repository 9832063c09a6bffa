/*
 * Turns each element of the dsc field into a one-entry map from its id to its description text.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;

public class JacksonDescriptionParser extends JacksonMapParser<Long, String> implements IDescriptionParser {

    @Override
    protected Map<Long, String> parseTree(JsonNode tree) {
        Map<Long, String> result = null;
        if (tree != null && !tree.isNull()) {
            // A fresh map for each element holds just that element's pair; a null or JSON-null
            // element gives null instead of an empty map.
            result = new HashMap<>();
            result.put(readLong(tree, "id"), readText(tree, "description"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "dsc";
    }
}
