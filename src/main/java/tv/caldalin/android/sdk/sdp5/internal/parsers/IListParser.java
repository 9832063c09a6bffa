/*
 * Generic contract for parsers that read a whole InputStream into a List; failures surface as
 * ParserException, IOException or SdpException.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;

public interface IListParser<T> {
	List<T> parse(InputStream inputStream) throws ParserException, IOException, SdpException;
}
