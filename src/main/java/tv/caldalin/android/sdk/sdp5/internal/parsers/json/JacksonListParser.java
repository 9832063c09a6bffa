/*
 * Streams a JSON response, checks that the root is an object, and collects items from the array
 * under a main field inside "result" into a list. Subclasses supply the main field and turn each
 * array element into one item through parseTree. Null items are dropped. An "error" field is
 * passed to parseError, and any other top-level field is logged and skipped.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;

/**
 * Json parser for a list of objects in a JSON object "child".
 *
 * Template:
 * {
 * 	result: {
 * 		child: [ ...
 * 	},
 * 	error: {...}
 * }
 */
public abstract class JacksonListParser<T> extends JacksonBasicParser
{
	public List<T> parse(final InputStream stream) throws ParserException, IOException, SdpException
	{
		return parse(stream, getMainField());
	}

	public List<T> parse(final InputStream stream, final String mainField) throws ParserException, IOException,
		SdpException
	{
		final List<T> out = new ArrayList<T>();
		JsonParser parser = null;
		JsonToken token = null;
		JsonNode tree = null;
		String name = null;

		parser = getParser(stream);

		token = parser.nextToken();
		// Anything but an object at the root ends parsing with a ParserException before any item
		// is read.
		if (token != JsonToken.START_OBJECT) throw new ParserException("Error: root should be object: quiting.");

		while (parser.nextToken() != JsonToken.END_OBJECT)
		{
			name = parser.getCurrentName();
			// token now holds the first token of this field's value, and the "result" branch below
			// tests it.
			token = parser.nextToken();

			if (name.equals("error")) parseError((JsonNode) parser.readValueAsTree());
			else if (name.equals("result"))
			{
				// An empty "result" object adds nothing to the list.
				if (parser.nextToken() == JsonToken.END_OBJECT) continue;
				name = parser.getCurrentName();
				// The main field is read only when it is the first field inside "result".
				if (!name.equals(mainField)) { continue; }

				if (token == JsonToken.START_ARRAY)
				{
					while (parser.nextToken() != JsonToken.END_ARRAY)
					{
						tree = (JsonNode) parser.readValueAsTree();
						T result = parseTree(tree);
						if (result != null) out.add(result);
					}
				}
				else if (token == JsonToken.START_OBJECT)
				{
					// Moves from the main field's name to its value, and only an array value
					// yields items.
					token = parser.nextToken();
					if (token == JsonToken.END_OBJECT) continue;

					if (token == JsonToken.START_ARRAY)
					{
						while (parser.nextToken() != JsonToken.END_ARRAY)
						{
							tree = (JsonNode) parser.readValueAsTree();
							T result = parseTree(tree);
							if (result != null) out.add(result);
						}
					}
				}
				else
				{
					Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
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

	protected abstract T parseTree(final JsonNode tree);
}
