/*
 * Builds a map from a named child of an already parsed tree. Each non-null element of a child
 * array is handed to parseElement, and the resulting maps are merged.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMapNodeParser;

public abstract class JacksonMapNodeParser<K, V> extends JacksonBasicParser implements IMapNodeParser<K, V> {

    @Override
    public Map<K, V> parse(JsonNode rootNode, String nodeName) {
        JsonNode node = rootNode.get(nodeName);
        if ((node == null) || node.isNull()) {
            return null;
        }
        Map<K, V> map = new HashMap<K, V>();
        // A child that exists but is not an array yields an empty map. For repeated keys, the
        // later element wins.
        if (node.isArray()) {
            for (JsonNode objectNode : node) {
                if ((objectNode != null) && !objectNode.isNull()){
                    map.putAll(parseElement(objectNode));
                }
            }            
        }
        return map;
    }

    protected abstract Map<K, V> parseElement(JsonNode node);

}
