/*
 * Streams a session-check response token by token and returns one integer from its main array
 * field. A non-zero code stops the parse with an exception, and code 10220 becomes
 * ConnectionLimitExceededException. A message field counts only when it comes right after such a
 * code. Unknown fields are logged and skipped.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.ConnectionLimitExceededException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class JacksonCheckSessionParser extends JacksonBasicParser implements ICheckSessionParser {

    @Override
    public Integer parse(InputStream input) throws ParserException, IOException, SdpException {
        // The default main field is rows; the overload lets callers read the integer from another
        // array field.
        return parse(input, "rows");
    }

    public Integer parse(InputStream input, String mainField) throws ParserException, IOException, SdpException {
        Integer result = null;
        JsonParser jp = getParser(input);
        // root should be an object
        JsonToken token = jp.nextToken();
        if (JsonToken.START_OBJECT != token){
            throw new ParserException("Error: root should be object: quiting.");
        }
        while (jp.nextToken() != JsonToken.END_OBJECT){
            String fieldName = jp.getCurrentName();
            token = jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY

            // common fields
            if (fieldName.equals("@code") || fieldName.equals("code")){
                // Code 0 means success and the loop continues; any other value ends the parse by
                // throwing.
                int code = readInteger(jp);
                if (code != 0) {
                    String message = "";
                    // Only the field directly after the code is checked for a message, so if the
                    // message comes earlier or is absent the exception carries an empty string.
                    jp.nextToken();
                    String nextName = jp.getCurrentName();
                    if("@message".equals(nextName) || "message".equals(nextName)) {
                        jp.nextToken();
                        message = jp.getText();
                    }
                    // connection limit exceeded
                    if(code == 10220)
                        throw new ConnectionLimitExceededException(code, message);
                    else
                        throw new SdpException(code, message);
                }
            } else if (fieldName.equals("message") || fieldName.equals("@message")){
                // message is only of interest together with a non-zero code, which is handled above
            } else if (fieldName.equals(mainField)) {
                // main records
                if (token == JsonToken.START_ARRAY) {
                    // Each element overwrites result, so the last one wins: rows [3, 7] gives 7,
                    // and an empty array leaves null.
                    while (jp.nextToken() != JsonToken.END_ARRAY){
                        result = readInteger(jp);
                    }
                } else {
                    Log.w("JsonBasicParser", "Error: records should be an array: skipping.");
                    jp.skipChildren();
                }
            } else {
                Log.w("JsonBasicParser", "Unprocessed property: " + fieldName);
                // skipChildren passes over a whole nested object or array and does nothing for a
                // scalar, so the loop resumes at the next field name.
                jp.skipChildren();
            }
        }
        // null when the main field is missing, empty or not an array.
        return result;
    }
}
