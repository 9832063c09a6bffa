/*
 * Streams a top-level JSON object and fills a BasicResponse with its code and message, accepting
 * each key with or without an '@' prefix, then passes it to handleBasicResponse before returning
 * it.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

public class JacksonCommonResponseParser extends JacksonBasicParser
		implements ICommonResponseParser {
	@Override
	public BasicResponse parse(InputStream in)
			throws IOException, ParserException, SdpException {
		JsonParser jp;

		final BasicResponse basicResponse = new BasicResponse();

		jp = getParser(in);

		JsonToken current = jp.nextToken();
		// A root that isn't an object, including empty input, stops with ParserException.
		if (current != JsonToken.START_OBJECT) {
			throw new ParserException("Error: root should be object: quiting.");
		}

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			// Advancing first puts the parser on the value, which the readers and skipChildren
			// below expect.
			jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
			if (fieldName.equals("@code") || fieldName.equals("code")) {
				// A repeated code or message field overwrites the earlier value.
				final int code = readInteger(jp);
				basicResponse.setCode(code);
			} else if (fieldName.equals("@message") || fieldName.equals("message")) {
				final String message = jp.getText();
				basicResponse.setMessage(message);
			} else {
				// skipChildren jumps over a whole nested object or array, so the loop only sees
				// top-level field names; on a scalar it does nothing.
				jp.skipChildren(); // Unknown field, ignore
			}
		}

		handleBasicResponse(basicResponse);

		return basicResponse;
	}

}
