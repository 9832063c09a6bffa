package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

/**
 * Common ancestor for JSON parsers returning exactly one entity
 */
public abstract class JacksonSingleParser<T> extends JacksonBasicParser {

    /**
     * Returns main field name
     * @return Main field name
     */
    public abstract String getMainField();

    /**
     * Parses json tree to a single entity
     * @param rec Json tree
     * @return Entity
     */
    protected abstract T parseTree(JsonNode rec);

    /**
     * Parses entity from input stream
     * @param is Input stream
     * @return Entity
     * @throws ParserException
     * @throws IOException
     * @throws SdpException
     */
    public T parse(InputStream is) throws ParserException, IOException, SdpException {
        return parse(is, getMainField());
    }

    /**
     * Parses entity from input stream with ability to specify main field
     * @param is Input stream
     * @param mainField Main field of parsing result entity
     * @return Entity
     * @throws ParserException
     * @throws IOException
     * @throws SdpException
     */
    public T parse(InputStream is, String mainField) throws ParserException, IOException, SdpException {
        // The error code must come before its message field. The message is only picked up when it
        // is the very next field after the code.
        JsonParser parser = getParser(is);
        JsonToken current;

        T result = null;

        current = parser.nextToken();
        // Anything but a JSON object at the root is rejected before any field is read.
        if (current != JsonToken.START_OBJECT) {
            throw new ParserException("Error: root should be object: quiting.");
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            // Moves from the field name to its value, so `current` is the value's first token for
            // the checks below.
            current = parser.nextToken();

            if (name.equals("@code") || name.equals("code")) {
                Integer nErrorCode = readInteger(parser);
                // Code 0 means success, and the remaining fields are parsed. Any other value ends
                // parsing with an SdpException.
                if (nErrorCode != 0) {
                    String message="";
                    parser.nextToken();
                    // If the next field is not "message" or "@message", the exception carries an
                    // empty text.
                    if("message".equals(parser.getCurrentName()) || "@message".equals(parser.getCurrentName())) {
                        // move from the field name to its value
                        parser.nextToken();
                        message = parser.getText();
                    }
                    throw new SdpException(nErrorCode, message);
                }
                continue;
            } else if (name.equals("@message") || name.equals("message")) {
                // A message seen alongside a zero code, or before the code, is skipped whole.
                parser.skipChildren();
                continue;
            }

            if (name.equals(mainField)) {
                // For enclosed objects and arrays
                if (current == JsonToken.START_ARRAY) {
                    JsonNode rec;
                    // Every element is parsed, but each overwrites `result`, so the last element
                    // wins. An empty array leaves null.
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        rec = parser.readValueAsTree();
                        result = parseTree(rec);
                    }
                } else if (current == JsonToken.START_OBJECT) {
                    JsonNode rec;
                    // An empty object `{}` leaves the result null.
                    if (parser.nextToken() != JsonToken.END_OBJECT) {
                        rec = parser.readValueAsTree();
                        result = parseTree(rec);
                    }
                } else {
                    // Scalars and null under the main field are logged and skipped, so the result
                    // stays null.
                    Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
                    parser.skipChildren();
                }
            } else {
                Log.w("JsonBasicParser", "Unprocessed property: " + name);
                parser.skipChildren();
            }
        }
        // Null when the main field is absent, empty or not an array or object.
        return result;
    }
}
