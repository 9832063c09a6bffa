/*
 * Turns a named JSON array under a parent node into a List and leaves the mapping of each element
 * to subclasses through parseElement; the read helpers come from JacksonBasicParser.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public abstract class JacksonArrayNodeParser<T> extends JacksonBasicParser implements IArrayNodeParser<T> {

    @Override
    public List<T> parse(JsonNode parent, String fieldName) {
        JsonNode rootArrayNode = parent.get(fieldName);
        List<T> result = new ArrayList<T>();
        // A missing or JSON-null field gives null, and a non-array field gives an empty list. Null
        // elements are skipped, so [a, null, b] yields two items.
        if (rootArrayNode != null && !rootArrayNode.isNull()) {
            if (rootArrayNode.isArray()) {
                for (JsonNode objNode : rootArrayNode) {
                    if (objNode != null && !objNode.isNull()) {
                        result.add(parseElement(objNode));
                    }
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    protected abstract T parseElement(JsonNode objNode);
}
