package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IMapNodeParser;

/**
 * Jackson-based parser for map sent as array of JSON objects in field with given name.
 */
public abstract class JacksonMapNodeParser<K, V> extends JacksonBasicParser implements IMapNodeParser<K, V>
{
	/**
	 * Returns null when the field is absent or JSON null. Returns an empty map when it is present
	 * but not an array. objectNode itself must not be null.
	 */
	@Override
	public Map<K, V> parse(final JsonNode objectNode, final String fieldName)
	{
		final Map<K, V> out;
		final JsonNode arrayNode = objectNode.get(fieldName);

		if (arrayNode == null || arrayNode.isNull()) out = null;
		else
		{
			out = new HashMap<K, V>();

			if (arrayNode.isArray()) for (final JsonNode tree : arrayNode)
			{
				if (tree == null || tree.isNull()) continue;
				// putAll throws on null, so parseElement must return a map for every non-null
				// element. A key repeated in later elements replaces the earlier value.
				out.putAll(parseElement(tree));
			}
		}

		return out;
	}

	/**
	 * Parse single node of array
	 */
	protected abstract Map<K, V> parseElement(JsonNode tree);
}
