/*
 * Reads one named child of an already parsed tree and hands it to the subclass's parseElement.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Represents element node parser real implementation.
 * 
 */
public abstract class JacksonElementNodeParser<T> extends JacksonBasicParser implements IElementNodeParser<T> {

    @Override
    public T parse(JsonNode rootNode, String nodeName) {
        // rootNode must not be null. An absent or JSON-null child returns null without calling
        // parseElement.
        JsonNode node = rootNode.get(nodeName);
        if ((node == null) || node.isNull()) {
            return null;
        }
        return parseElement(node);
    }

    protected abstract T parseElement(JsonNode node);

}
