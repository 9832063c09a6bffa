/*
 * Reads the field named mainField and hands a present, non-null value to the subclass's
 * parseElement.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class JacksonElementNodeParser<T> extends JacksonBasicParser implements IElementNodeParser<T> {

	@Override
	public T parse(final JsonNode resultNode, final String mainField)
			 {

		// resultNode must be non-null; a missing or JSON-null field returns null without calling
		// parseElement.
		final JsonNode elementNode =  resultNode.get(mainField);
		T result = null;

		if(elementNode != null && !elementNode.isNull()) {

			result = parseElement(elementNode);
		}

		return result;
	}

	protected abstract T parseElement(JsonNode objNode);
}
