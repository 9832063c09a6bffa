/*
 * Reads a response shaped as a root object with a result object inside, and builds one value from
 * the member of result named by the main field. A root error field goes to parseError, other root
 * fields are logged and skipped, and members of result other than the main field are skipped. The
 * value stays null if the main field is absent or holds an empty object.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;

public abstract class JacksonSingleParser<T> extends JacksonBasicParser  {
	protected abstract T parseTree(JsonNode node);
	
	public abstract String getMainField();
	
	public T parse(InputStream istr) throws ParserException, IOException, SdpException {
		return parse(istr, getMainField());
	}
	
	public T parse(InputStream istr, String mainFieldName) throws ParserException, IOException, SdpException {
		T ret = null;
		JsonParser jp = getParser(istr);
		
		JsonToken current = jp.nextToken(); /* JSON_START_OBJECT. */
		if (current != JsonToken.START_OBJECT) {
			throw new ParserException("Error: root should be object: quiting.");
		}
		
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			current = jp.nextToken(); /* move from field name to field value */
			JsonNode jsonNode;
			if (fieldName.equals("error")) {
				jsonNode = jp.readValueAsTree();
				parseError(jsonNode);
			} else if (fieldName.equals("result")) {
				while (jp.nextToken() != JsonToken.END_OBJECT) { /* Walk the result object's fields. */
					if (jp.getCurrentName().equals(mainFieldName))	{
						// current still holds the token after the result field name, not the main
						// field's value, so this checks that result itself opened an object.
						if (current == JsonToken.START_OBJECT) { /* Result is an object. */
							// An empty object leaves the result null.
							jp.nextToken(); /* move from field name to field value */
							// Reads the whole value, whatever its kind, and leaves the parser on
							// its last token, so the inner loop's next step reaches the following
							// field or the end of result.
							jsonNode = jp.readValueAsTree();
							if (!(jsonNode.isObject() && jsonNode.size() == 0)) { /* Skip empty object. */
								ret = parseTree(jsonNode);
							}
						}
						else {
							Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
							jp.skipChildren();
						}
					} else {
						jp.nextToken(); /* move from field name to field value */
						jp.skipChildren();
					}
				}
			} else {
				Log.w("JsonBasicParser", "Unprocessed property: " + fieldName);
				jp.skipChildren();
			}
		}
		
		return ret;
	}
}
