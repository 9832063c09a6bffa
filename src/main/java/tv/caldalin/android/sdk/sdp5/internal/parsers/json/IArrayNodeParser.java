/*
 * Contract for turning the field named mainField of a JSON result node into a list of T, which may
 * fail with ParserException or SdpException.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserException;

public interface IArrayNodeParser<T> {
	public List<T> parse(JsonNode resultNode,
			String mainField) throws ParserException, SdpException;
}
