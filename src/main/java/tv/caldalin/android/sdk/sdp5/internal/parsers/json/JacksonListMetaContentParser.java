/*
 * List parser whose per-element mapping reuses the static JacksonMetaContentParser.parseTree;
 * getMainField reports "list".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IListMetaContentParser;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;

public class JacksonListMetaContentParser extends
		JacksonListParser<MetaContent> implements
		IListMetaContentParser {

	@Override
	protected MetaContent parseTree(final JsonNode node) {
		return JacksonMetaContentParser.parseTree(node);
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
