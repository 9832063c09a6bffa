/*
 * Reads a response's code and message into a BasicResponse, skips every other top-level field,
 * then hands the result to the inherited handleBasicResponse.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class JacksonCommonResponseParser extends JacksonBasicParser implements ICommonResponseParser {


    @Override
    public BasicResponse parse(InputStream input) throws ParserException, IOException, SdpException {
        // The response object exists even when neither field appears, and its code and message
        // then keep whatever values BasicResponse starts with.
        BasicResponse result = new BasicResponse();
        JsonParser jp = getParser(input);
        // root should be an object
        JsonToken token = jp.nextToken();
        if (JsonToken.START_OBJECT != token){
            throw new ParserException("Error: root should be object: quiting.");
        }
        while (jp.nextToken() != JsonToken.END_OBJECT){
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY

            if (fieldName.equals("@code") || fieldName.equals("code")){
                int code = readInteger(jp);
                result.setCode(code);
            } else if (fieldName.equals("@message") || fieldName.equals("message")) {
                String message = jp.getText();
                result.setMessage(message);
            } else {
                jp.skipChildren();
            }
        }
        // Called only after the whole object is read, so code and message are both set whatever
        // their order in the JSON, unlike the check-session parser, which needs the message right
        // after the code.
        handleBasicResponse(result);
        return result;
    }

}
