package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

public interface IArrayNodeParser<T> {
	/**
	 * Reads a list from a named array field of an already parsed Jackson node.
	 */
	List<T> parse(JsonNode parent, String fieldName);
}
