/*
 * Generic contract for parsers that read a whole InputStream into a Map, with the same exceptions
 * as the list and single parsers.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.SdpException;

public interface IMapParser<K, V> {
	Map<K, V> parse(InputStream inputStream) throws ParserException, IOException, SdpException;
}
