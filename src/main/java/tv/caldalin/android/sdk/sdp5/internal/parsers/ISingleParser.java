package tv.caldalin.android.sdk.sdp5.internal.parsers;

import java.io.IOException;
import java.io.InputStream;

import tv.caldalin.android.sdk.sdp5.SdpException;

public interface ISingleParser<T> {
	/**
	 * Yields one value for the whole stream; the caller still owns and closes it.
	 */
	T parse(InputStream inputStream) throws ParserException, SdpException, IOException;
}
