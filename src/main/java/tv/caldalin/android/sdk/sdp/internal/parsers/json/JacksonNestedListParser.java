/*
 * Streams a JSON response with Jackson's token parser: it checks a status code, skips a message
 * and collects records from one named field. Each element of that field is a container that holds
 * a second, nested list. The records field may be an array of containers or a single container
 * object. Each container is read into a tree and passed to parseComplexTree, which takes the field
 * named by getNestedFieldName and maps each node through parseTree. All results are flattened, in
 * order, into one list, and a nonzero code stops the whole parse with SdpException.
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

public abstract class JacksonNestedListParser<T> extends JacksonBasicParser {

    public List<T> parse(InputStream json) throws ParserException, IOException, SdpException {
        return parse(json, getMainField());
    }

    /**
     * The root must be a JSON object, otherwise ParserException is thrown. If the records field is
     * missing, the result is an empty list, never null.
     */
    public List<T> parse(InputStream json, String recordsFieldName) throws ParserException, IOException, SdpException {
        List<T> records = new ArrayList<T>();

        JsonParser jp = getParser(json);
        int code;

        JsonToken token;
        token = jp.nextToken();

        if (token != JsonToken.START_OBJECT) {
            throw new ParserException("Error: root should be object: quiting.");
        }

        // operations with dynamic code and message path
        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldName = jp.getCurrentName();
            // Moving from the field name to its value leaves token holding the value's kind, which
            // the branches below test.
            token = jp.nextToken();

            if (fieldName.equals("@code") || fieldName.equals("code")) {
                code = readInteger(jp);
                // Zero means success and parsing goes on. On a nonzero code, the message is
                // captured only if it is the very next field. {"code":5,"message":"x"} throws
                // SdpException(5,"x"), but {"message":"x","code":5} throws SdpException(5,"")
                // because the message was already skipped.
                if (code != 0) {
                    String message = "";
                    token = jp.nextToken();
                    if ("@message".equals(jp.getCurrentName()) || "message".equals(jp.getCurrentName())) {
                        jp.nextToken();
                        message = jp.getText();
                    }
                    throw new SdpException(code, message);
                }
                continue;
            } else if (fieldName.equals("message") || fieldName.equals("@message")) {
                // skipChildren does nothing on a scalar and skips a whole object or array, so any
                // message shape is passed over.
                jp.skipChildren();
                continue;
            }

            if (fieldName.equals(recordsFieldName)) {
                // readValueAsTree consumes the whole element, so the loop's nextToken lands on the
                // next element or on END_ARRAY.
                if (token == JsonToken.START_ARRAY) {
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        final List<T> record = parseComplexTree(jp.readValueAsTree());
                        if (record != null) {
                            records.addAll(record);
                        }
                    }
                } else if (token == JsonToken.START_OBJECT) {
                    // Stepping past START_OBJECT first means an empty {} is skipped without
                    // parsing any container.
                    if (jp.nextToken() != JsonToken.END_OBJECT) {
                        final List<T> record = parseComplexTree(jp.readValueAsTree());
                        if (record != null) {
                            records.addAll(record);
                        }
                    }
                } else {
                    // A scalar in the records field is logged and skipped instead of failing the
                    // parse.
                    Log.w("JsonBasicParser", "Error: records should be an array or object: skipping.");
                    jp.skipChildren();
                }
            } else {
                Log.w("JsonBasicParser", "Unprocessed property: " + fieldName);
                jp.skipChildren();
            }
        }

        return records;
    }

    /**
     * Returns null for a null or JSON-null container. Returns an empty list when the nested field
     * is missing or is neither an array nor an object. For example, with nested name "n",
     * {"n":[a,b]} gives [parseTree(a), parseTree(b)]. Results are added without a null check, so
     * nulls from parseTree stay in the list.
     */
    protected List<T> parseComplexTree(final JsonNode tree) {
        List<T> records = null;

        if (tree != null && !tree.isNull()) {
            records = new ArrayList<T>();

            JsonNode recordsFiledNode = tree.get(getNestedFieldName());
            if (recordsFiledNode != null) {
                if (recordsFiledNode.isArray()) {
                    for (JsonNode medNode : recordsFiledNode) {
                        records.add(parseTree(medNode));
                    }
                } else if (recordsFiledNode.isObject()) {
                    records.add(parseTree(recordsFiledNode));
                }
            }
        }

        return records;
    }

    /**
     * Maps one nested node to a record; it is called once per node, or once when the nested field
     * is a single object.
     */
    protected abstract T parseTree(final JsonNode tree);

    /**
     * The top-level key that holds the containers; the one-argument parse uses it.
     */
    public abstract String getMainField();

    /**
     * The key inside each container that holds the records passed to parseTree.
     */
    public abstract String getNestedFieldName();
}
