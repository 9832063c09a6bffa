/*
 * Contract for turning the field named mainField of a JSON response node into one T, which may
 * fail with ParserException or SdpException.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;

public interface IElementNodeParser<T> {

	public T parse(JsonNode responseNode, String mainField)
			throws ParserException, SdpException;
}
