/*
 * Parses an InputStream using a caller-supplied Content; returns nothing and may throw
 * ParserException.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.objects.Content;

public interface IAssetParser {
	
	void parse(InputStream is, Content content) throws ParserException;
}
