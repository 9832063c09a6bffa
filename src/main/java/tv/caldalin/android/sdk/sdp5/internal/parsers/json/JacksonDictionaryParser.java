/*
 * Maps one dictionary JSON object to a Dictionary with id, name, description, externalId,
 * sortOrder and version, each null when absent; a missing or JSON-null node gives null, and
 * getMainField reports "list".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IDictionaryParser;
import tv.caldalin.android.sdk.sdp5.objects.Dictionary;

public class JacksonDictionaryParser extends
		JacksonListParser<Dictionary> implements IDictionaryParser {

	@Override
	protected Dictionary parseTree(final JsonNode objNode) {
		Dictionary dictionary = null;

		if (objNode != null && !objNode.isNull()) {
			dictionary = new Dictionary();

			dictionary.setId(readLong(objNode,"id"));
			dictionary.setName(readText(objNode,"name"));
			dictionary.setDescription(readText(objNode,"description"));
			dictionary.setExternalId(readText(objNode,"externalId"));
			dictionary.setSortOrder(readInteger(objNode,"sortOrder"));
			// version is read as a Long, while sortOrder above is an Integer.
			dictionary.setVersion(readLong(objNode,"version"));
		}

		return dictionary;
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
