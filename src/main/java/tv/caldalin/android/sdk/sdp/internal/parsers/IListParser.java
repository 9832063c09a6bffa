package tv.caldalin.android.sdk.sdp.internal.parsers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.sdp.SdpException;

public interface IListParser<T> {
	/**
	 * Reads the whole reply into a list. An error code in the reply ends in SdpException (the XML
	 * parsers wrap it in ParserException).
	 */
	List<T> parse(InputStream inputStream) throws ParserException, IOException, SdpException;
}
