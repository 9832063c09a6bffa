/*
 * Reads the node handed to parseTree as an Integer, or null if it is JSON null; getMainField
 * reports "single".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.ICountParser;

public class JacksonCountParser extends JacksonSingleParser<Integer> implements ICountParser {

	@Override
	protected Integer parseTree(final JsonNode objNode) {
		 return readInteger(objNode);
	}

	@Override
	public String getMainField() {		
		return "single";
	}
}
