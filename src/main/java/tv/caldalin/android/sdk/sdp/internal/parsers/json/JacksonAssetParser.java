/*
 * parse never reads the stream: every call throws NoSuchMethodError with "Use BasicParser". That
 * is an Error, so handlers catching ParserException or Exception do not catch it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import java.io.InputStream;

import tv.caldalin.android.sdk.sdp.internal.parsers.IAssetParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Content;

public class JacksonAssetParser extends JacksonBasicParser implements IAssetParser {
    @Override
    public void parse(InputStream stream, Content obj) throws ParserException {
        throw new NoSuchMethodError("Use BasicParser");
    }
}
