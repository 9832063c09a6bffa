/*
 * Streams a service response whose root is a JSON object and collects the records under one main
 * field into a list. Each top-level field is checked in turn. A nonzero "code" or "@code" aborts
 * with SdpException, and "message" fields are skipped. The main field's array elements, or its
 * single object, are read as trees and passed to parseTree. Any other field is logged and skipped.
 * Subclasses supply parseTree and the field name.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

/**
 * Represents listParser real implementation.
 * 
 */
public abstract class JacksonListParser<T> extends JacksonBasicParser {

    public List<T> parse(InputStream inputStream) throws ParserException, IOException, SdpException {
        return parse(inputStream, getMainField());
    }

    public List<T> parse(InputStream inputStream, String mainField) throws ParserException, IOException, SdpException {
        List<T> list = new ArrayList<T>();
        JsonParser parser = getParser(inputStream);
        JsonToken token = parser.nextToken();

        // Any other root, such as a top-level array, is rejected before any field is read.
        if (token != JsonToken.START_OBJECT) {
            throw new ParserException("Error: root should be object: quiting.");
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldname = parser.getCurrentName();
            token = parser.nextToken();
            if (fieldname.equals("@code") || fieldname.equals("code")) {
                // A code of zero lets parsing continue. For a nonzero code, the message text is
                // picked up only if "message" or "@message" is the very next field. So
                // {"code":5,"message":"x"} throws SdpException(5,"x"), while
                // {"message":"x","code":5} throws with "".
                int code = readInteger(parser);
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
            } 
            else if (fieldname.equals(mainField)) {
                if (token == JsonToken.START_ARRAY) {
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // Each element is read whole as a tree. A null result from parseTree, as
                        // subclasses give for JSON null, is not added.
                        T t = parseTree(parser.readValueAsTree());
                        if (t != null) {
                            list.add(t);
                        }
                    }
                } else if (token == JsonToken.START_OBJECT) {
                    // An empty object adds nothing. Otherwise the object's contents become one
                    // element, so this branch adds at most one item.
                    if (parser.nextToken() != JsonToken.END_OBJECT) {
                        T t = parseTree(parser.readValueAsTree());
                        if (t != null) {
                            list.add(t);
                        }
                    }
                } else {
                    Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
                    parser.skipChildren();
                }
            } else {
                Log.w("JsonBasicParser", "Unprocessed property: " + fieldname);
                parser.skipChildren();
            }
        }
        // A response without the main field returns an empty list, not null.
        return list;
    }

    protected abstract T parseTree(JsonNode node);

    public abstract String getMainField();

}
