package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

public interface IElementNodeParser<T> {
	/**
	 * Reads one value from a named field of an already parsed Jackson node.
	 */
	T parse(JsonNode rootNode, String nodeName);
}
