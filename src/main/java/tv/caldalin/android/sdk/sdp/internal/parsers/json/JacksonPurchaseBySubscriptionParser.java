/*
 * Streams a JSON object to get the number of purchases left under a subscription. A nonzero code
 * field throws an SdpException carrying the message that follows it. The value comes from the
 * array under the main field, and every other field is logged and skipped.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class JacksonPurchaseBySubscriptionParser extends JacksonBasicParser implements IPurchaseBySubscriptionParser {

	@Override
	public Integer parse(InputStream json) throws ParserException, IOException, SdpException {
		// Uses "row" as the main field when the caller gives none.
		return parse(json, "row");
	}

	/**
	 * Requires an object at the root. Returns null when the main field is absent or its array is
	 * empty.
	 */
	public Integer parse (InputStream json, String mainField) throws ParserException, IOException, SdpException {
		JsonParser parser = getParser(json);

		Integer purchasesLeft = null;
		JsonToken token = parser.nextToken();
		if (token != JsonToken.START_OBJECT) {
			throw new ParserException("Error: root should be object: quiting.");
		}

		// Each pass starts on a field name; getCurrentName is read before the advance that moves
		// to the value.
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = parser.getCurrentName();

			token = parser.nextToken();

			if (fieldName.equals("@code") || fieldName.equals("code")) {
				int code = readInteger(parser);
				if (code != 0) {
					String message = "";
					// Steps to the next field name, so the message is picked up only when it comes
					// right after code; otherwise an empty message is thrown.
					parser.nextToken();
					String nextName = parser.getCurrentName();
					if ("@message".equals(nextName) || "message".equals(nextName)) {
						// move from the field name to its value
						parser.nextToken();
						message = parser.getText();
					}
					throw new SdpException(code, message);
				}
			}
			else if (fieldName.equals("message") || fieldName.equals("@message")) {
				// A message field that is met on its own, with no failing code before it, carries
				// nothing to keep.
				continue;
			}
			else if (fieldName.equals(mainField)) {
				if (token == JsonToken.START_ARRAY) {
					// Each element overwrites the previous one, so [3, 5] yields 5 and only the
					// last element counts.
					while (parser.nextToken() != JsonToken.END_ARRAY) {
						purchasesLeft = readInteger(parser);
					}
				}
				else {
					Log.w("JsonBasicParser", "Error: records should be an array: skipping.");
					// skipChildren moves past the whole non-array value so the loop lands on the
					// next field name.
					parser.skipChildren();
				}
			}
			else {
				Log.w("JsonBasicParser", "Unprocessed property: " + fieldName);
				parser.skipChildren();
			}
		}

		return purchasesLeft;
	}

}
