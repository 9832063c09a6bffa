/*
 * Streams a JSON response whose main field sits at the top level rather than inside "result", and
 * flattens a list nested in each of its elements into one output list. A non-zero "code" aborts
 * with an SdpException, "message" fields are skipped, and other fields are logged and skipped.
 * Each element goes to parseComplexTree, which finds the subclass's nested field and calls
 * parseTree once per nested item.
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
 * Json parser for a list of objects nested in the elements of a top-level JSON field "child".
 * 
 * Template:
 * {
 * 	code: 0,
 * 	child: [ { nested: [ ... ] }, ...
 * }
 */
public abstract class JacksonNestedListParser<T> extends JacksonBasicParser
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
		if (token != JsonToken.START_OBJECT) throw new ParserException("Error: root should be object: quiting.");

		while (parser.nextToken() != JsonToken.END_OBJECT)
		{
			name = parser.getCurrentName();
			token = parser.nextToken();

			if (name.equals("@code") || name.equals("code"))
			{
				int code = readInteger(parser);
				// Only a message field directly after a non-zero code reaches the exception, and
				// otherwise the exception carries an empty string. A zero code lets parsing
				// continue.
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
			else if (name.equals("message")||name.equals("@message")) parser.skipChildren();
			else if (name.equals(mainField))
			{
				if (token == JsonToken.START_ARRAY)
				{
					// Each array element is read whole as a tree, so its nested list is parsed in
					// one pass. A null from parseComplexTree adds nothing.
					while (parser.nextToken() != JsonToken.END_ARRAY)
					{
						tree = (JsonNode) parser.readValueAsTree();
						List<T> result = parseComplexTree(tree);
						if (result != null) out.addAll(result);
					}
				}
				else if (token == JsonToken.START_OBJECT)
				{
					// An empty object adds nothing.
					if (parser.nextToken() == JsonToken.END_OBJECT) continue;

					tree = (JsonNode) parser.readValueAsTree();
					List<T> result = parseComplexTree(tree);
					if (result != null) out.addAll(result);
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

	protected List<T> parseComplexTree(final JsonNode tree)
	{
		List<T> out = null;
		// Null or JSON-null elements give null, which parse skips. An element without the nested
		// field gives an empty list.
		if (tree == null || tree.isNull()) return null;
		out = new ArrayList<T>();
		JsonNode complexNode = tree.get(getNestedFieldName());
		if (complexNode != null)
		{
			if (complexNode.isArray())
			{
				for (JsonNode childNode : complexNode)
				{
					// parseTree results are added as they come, so a null from it stays in the
					// list. {"nested": [a, b]} adds two entries, a nested object adds one, and a
					// scalar adds none.
					out.add(parseTree(childNode));
				}
			}else if (complexNode.isObject()){
				out.add(parseTree(complexNode));
			}
		}
		return out;
	}

	/**
	 * Get name of the top-level field whose elements should be parsed.
	 */
	public abstract String getMainField();

	/**
	 * Get name of nested field
	 */
	public abstract String getNestedFieldName();

	protected abstract T parseTree(final JsonNode tree);
}
