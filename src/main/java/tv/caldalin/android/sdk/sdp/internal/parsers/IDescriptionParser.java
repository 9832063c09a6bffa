package tv.caldalin.android.sdk.sdp.internal.parsers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.SdpException;

/**
 * Reads content descriptions into a map from content id to description text.
 */
public interface IDescriptionParser {
	Map<Long, String> parse(InputStream inputStream) throws ParserException, IOException, SdpException;
}
