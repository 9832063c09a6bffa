/*
 * Parses one metadata content object found under result.single, handing the field mapping to the
 * shared static JacksonMetaContentParser.parseTree.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.ISingleMetaContentParser;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;

public class JacksonSingleMetaContentParser extends JacksonSingleParser<MetaContent> implements ISingleMetaContentParser {

	@Override
	protected MetaContent parseTree(JsonNode jsonNode) {
		return JacksonMetaContentParser.parseTree(jsonNode);
	}

	@Override
	public String getMainField() {
		return "single";
	}

}
