package tv.caldalin.android.sdk.sdp.internal.parsers;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.SdpException;

public interface ISingleParser<T> {
	/**
	 * Reads the whole reply into one value.
	 */
	T parse(InputStream inputStream) throws ParserException, IOException, SdpException;
}
