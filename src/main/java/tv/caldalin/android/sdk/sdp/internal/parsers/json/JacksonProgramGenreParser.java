/*
 * Turns one program-genre record from a JSON tree into a Dictionary holding its id and name, or
 * returns null when the record is absent.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IProgramGenreParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonProgramGenreParser extends JacksonListParser<Dictionary> implements IProgramGenreParser {


	@Override
	protected Dictionary parseTree(JsonNode item) {
		// Stays null when the node is missing or a JSON null, so callers get null instead of an
		// empty Dictionary.
		Dictionary dictionary = null;

		if (item != null && item.isNull() == false) {
			dictionary = new Dictionary();
			dictionary.setId(readLong(item, "ProgramGenre_ID"));
			dictionary.setName(readText(item, "ProgramGenre_name"));
		}

		return dictionary;
	}

	@Override
	public String getMainField() {
		// Names the response field that holds the genre records.
		return "row";
	}

}
