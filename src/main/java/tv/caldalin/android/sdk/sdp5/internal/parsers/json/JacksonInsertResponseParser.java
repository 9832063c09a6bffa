/*
 * Reads the IDS field of the given node as a Long, null when that field is missing or JSON null;
 * getMainField reports "rows".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IInsertResponseParser;

public class JacksonInsertResponseParser extends
		JacksonSingleParser<Long> implements IInsertResponseParser {

	@Override
	protected Long parseTree(final JsonNode objNode) {
		return readLong(objNode,"IDS");
	}

	@Override
	public String getMainField() {
		return "rows";
	}

}
