/*
 * Reads a JSON response whose root object holds one main field and turns that field's object value
 * into one result through the subclass's parseTree. The caller names the field or lets
 * getMainField pick it. A root error field goes to parseError, and any other root field is logged
 * and skipped. The result stays null when the main field is missing, empty or not an object.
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

public abstract class JacksonOneElementParser<T> extends JacksonBasicParser  {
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
			// Checked before the main field, so a main field named error would still be handled as
			// an error.
			if (fieldName.equals("error")) {
				jsonNode = jp.readValueAsTree();
				parseError(jsonNode);
			} else if (fieldName.equals(mainFieldName))	{
				if (current == JsonToken.START_OBJECT) { /* Single object value. */
					// After this step an empty object is already at END_OBJECT; otherwise the
					// parser sits on the object's first field name.
					if (jp.nextToken() != JsonToken.END_OBJECT) { /* Skip empty object. */
						jsonNode = jp.readValueAsTree();
						// If the main field occurs twice, a later non-empty object replaces the
						// earlier result.
						ret = parseTree(jsonNode);
					}
				}
				else {
					Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
					jp.skipChildren();
				}
			}
			else {
				Log.w("JsonBasicParser", "Unprocessed property: " + fieldName);
				jp.skipChildren();
			}
		}
		
		return ret;
	}
}
