/*
 * Builds a map from an already parsed Jackson JsonNode and a field name, rather than from a raw
 * stream.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.SdpException;

public interface IMapNodeParser<K, V> {
	Map<K, V> parse(JsonNode node, String fieldName) throws ParserException, IOException, SdpException;
}
