package tv.caldalin.android.sdk.sdp.internal.parsers;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public interface IMapNodeParser<K, V> {
	/**
	 * Reads a map from a named field of an already parsed Jackson node.
	 */
	Map<K, V> parse(JsonNode node, String fieldName);
}
