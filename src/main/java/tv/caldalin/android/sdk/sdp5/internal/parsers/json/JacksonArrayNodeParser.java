/*
 * Reads the array under mainField and maps each non-null element to T through the subclass's
 * parseElement.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public abstract class JacksonArrayNodeParser<T> extends JacksonBasicParser implements IArrayNodeParser<T> {

	@Override
	public List<T> parse(JsonNode resultNode, String mainField) {

		final JsonNode arrayNode = resultNode.get(mainField); // array node

		List<T> list = new ArrayList<T>();

		// A missing or JSON-null field returns null rather than an empty list, while a present
		// non-array value returns an empty list.
		if (arrayNode == null || arrayNode.isNull()) {
			list = null;
		} else if (arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				if (objNode != null && !objNode.isNull()) {
					list.add(parseElement(objNode));
				}
			}
		}

		return list;
	}

	protected abstract T parseElement(JsonNode objNode);
}
