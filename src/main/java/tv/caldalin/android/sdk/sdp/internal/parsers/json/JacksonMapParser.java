/*
 * Streams a service response with a JSON object root and merges the maps built from one main
 * field's records into a single HashMap. A nonzero "code" or "@code" throws SdpException, and
 * "message" fields are skipped. The main field's elements go through the subclass's parseTree and
 * are merged with putAll. Other fields are logged and skipped.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public abstract class JacksonMapParser<K, V> extends JacksonBasicParser {

    public Map<K, V> parse(InputStream inputStream) throws ParserException, IOException, SdpException {
        return parse(inputStream, getMainField());
    }

    public Map<K, V> parse(InputStream inputStream, String mainField) throws ParserException, IOException,
            SdpException {
        Map<K, V> map = new HashMap<K, V>();
        JsonParser parser = getParser(inputStream);
        JsonToken token = parser.nextToken();

        if (token != JsonToken.START_OBJECT) {
            throw new ParserException("Error: root should be object: quiting.");
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldname = parser.getCurrentName();
            token = parser.nextToken();
            if (fieldname.equals("@code") || fieldname.equals("code")) {
                int code = readInteger(parser);
                // For a nonzero code, the message text is taken only if the next field is
                // "message" or "@message". So {"code":3,"message":"m"} throws SdpException(3,"m");
                // otherwise the message is "".
                if (code != 0) {
                    parser.nextToken();
                    String message = "";
                    if ("@message".equals(parser.getCurrentName())
                            || "message".equals(parser.getCurrentName())) {
                        parser.nextToken();
                        message = parser.getText();
                    }
                    throw new SdpException(code, message);
                }
            } else if (fieldname.equals("message") || fieldname.equals("@message")) {
                // processed. skipping.
                parser.skipChildren();
            } else if (fieldname.equals(mainField)) {
                if (token == JsonToken.START_ARRAY) {
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // putAll means the later record wins when two records map the same key.
                        // Null results are ignored.
                        Map<K, V> item = parseTree(parser.readValueAsTree());
                        if (item != null) {
                            map.putAll(item);
                        }
                    }
                } else if (token == JsonToken.START_OBJECT) {
                    // An empty object contributes nothing, while a non-empty one is parsed as a
                    // single record.
                    if (parser.nextToken() != JsonToken.END_OBJECT) {
                        Map<K, V> item = parseTree(parser.readValueAsTree());
                        if (item != null) {
                            map.putAll(item);
                        }
                    }
                } else {
                    Log.w("JsonBasicParser", "Error: records should be an array: skipping.");
                    parser.skipChildren();
                }
            } else {
                Log.w("JsonBasicParser", "Unprocessed property: " + fieldname);
                parser.skipChildren();
            }
        }
        // Without the main field, the result is an empty map, not null.
        return map;
    }

    protected abstract Map<K, V> parseTree(JsonNode node);

    public abstract String getMainField();

}
