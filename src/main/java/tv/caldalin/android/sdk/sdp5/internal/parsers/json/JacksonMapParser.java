/*
 * Streams a JSON response into one map. A non-zero "code" aborts with an SdpException, and the
 * main field's value inside "result" is read as JSON trees and handed to parseTree, whose maps are
 * merged into the output. "message" fields are skipped silently, and other top-level fields are
 * logged and skipped. All results go into one HashMap through putAll, so a later entry overwrites
 * an earlier one with the same key.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;

/**
 * Template:
 * {
 * 	result: {
 * 		child:, /MapResults/
 * 	},
 * 	error: {...}
 * }
 * 
 * Template for map results:
 * [
 *   {
 *   	elementNameField: efield1,
 *   	{...}
 *   },
 *   {
 *   	elementNameField: efield2,
 *   	{...}
 *   },
 * ]
 * 
 * /MapResults/ are putted to Map<efield, {...}>
 */
public abstract class JacksonMapParser<K, V> extends JacksonBasicParser
{
	public Map<K, V> parse(final InputStream stream) throws ParserException, IOException, SdpException
	{
		return parse(stream, getMainField());
	}

	public Map<K, V> parse(final InputStream stream, final String mainField) throws ParserException, IOException,
		SdpException
	{
		final Map<K, V> out = new HashMap<K, V>();
		JsonParser parser = null;
		JsonToken token = null;
		JsonNode tree = null;
		String name = null;

		parser = getParser(stream);

		token = parser.nextToken();
		if (token != JsonToken.START_OBJECT) throw new ParserException("Error: root should be object: quiting.");

		while (parser.nextToken() != JsonToken.END_OBJECT)
		{
			name = parser.getCurrentName();
			token = parser.nextToken();

			if (name.equals("@code") || name.equals("code"))
			{
				final int code = readInteger(parser);
				// A zero code lets parsing go on. For a non-zero code, the message is taken only
				// from the field right after the code: {"code": 5, "message": "x"} throws with
				// "x", while a message placed before the code is skipped and the exception carries
				// an empty string.
				if (code != 0)
				{
					String message = "";
					if (parser.nextToken() == JsonToken.FIELD_NAME
						&& (parser.getCurrentName().equals("@message") || parser.getCurrentName().equals("message")))
					{
						parser.nextToken();
						message = parser.getText();
					}
					throw new SdpException(code, message);
				}
			}
			else if (name.equals("message") || name.equals("@message")) parser.skipChildren();

			else if (name.equals("result"))
			{
				// An empty "result" object adds nothing.
				if (parser.nextToken() == JsonToken.END_OBJECT) continue;
				// Fields inside "result" before mainField are skipped with their values.
				while (!parser.getCurrentName().equals(mainField))
				{
					parser.nextToken();
					parser.skipChildren();
					if (parser.nextToken() == JsonToken.END_OBJECT) break;
				}
				// The current token is END_OBJECT only when the loop above ran out of fields,
				// which means the main field is absent.
				if (parser.getCurrentToken() == JsonToken.END_OBJECT) continue;

				if (token == JsonToken.START_ARRAY)
				{
					while (parser.nextToken() != JsonToken.END_ARRAY)
					{
						tree = (JsonNode) parser.readValueAsTree();
						final Map<K, V> result = parseTree(tree);
						if (result != null) out.putAll(result);
					}
				}
				else if (token == JsonToken.START_OBJECT)
				{
					if (parser.nextToken() == JsonToken.END_OBJECT) continue;

					// The whole value of the main field goes to parseTree in one call, so the
					// subclass turns an array of map results into entries itself.
					tree = (JsonNode) parser.readValueAsTree();
					final Map<K, V> result = parseTree(tree);
					if (result != null) out.putAll(result);
				}
				else
				{
					Log.w("JsonBasicParser", "Error: records should be an array: skipping.");
					parser.skipChildren();
				}
			}
			else
			{
				Log.w("JsonBasicParser", "Unprocessed property: " + name);
				parser.skipChildren();
			}
		}

		return out;
	}

	/**
	 * Get name of object in result whose child object should be parsed.
	 */
	public abstract String getMainField();

	protected abstract Map<K, V> parseTree(final JsonNode tree);
}
