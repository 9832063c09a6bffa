/*
 * Collects the "list" array inside "result" as plain strings, one per element.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IMetaContentYearsParser;

public class JacksonMetaContentYearsParser extends JacksonListParser<String> implements IMetaContentYearsParser
{
	@Override
	protected String parseTree(final JsonNode tree)
	{
		if (tree == null || tree.isNull()) return null;
		// asText gives a scalar's text, so a numeric 2010 becomes "2010".
		return tree.asText();
	}

	@Override
	public String getMainField()
	{
		return "list";
	}
}
