/*
 * Base for parsers that name their main field and map a JSON tree to a T.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class JacksonAbstractParser<T> extends JacksonBasicParser {

	public abstract String getMainField();

	protected abstract T parseTree(JsonNode tree) ;
}
