/*
 * Maps a node to a one-entry map from its id to its description text, or returns null for a
 * missing or JSON-null node.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IDescriptionParser;

public class JacksonDescriptionParser extends
		JacksonMapParser<Long, String> implements IDescriptionParser {

	@Override
	protected Map<Long, String> parseTree(final JsonNode objNode) {
		Map<Long, String> result = null;

		if (objNode != null && !objNode.isNull()) {
			result = new HashMap<Long, String>();

			// A missing id gives a null key, which HashMap accepts.
			result.put(readLong(objNode, "id"), readText(objNode,
					"description"));
		}

		return result;
	}

	@Override
	public String getMainField() {
		return "single";
	}

}
