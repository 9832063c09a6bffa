/*
 * Pulls a single integer out of a rows document: the value of the first count child of the root.
 * No other data in the document is returned.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class XmlCountParser extends XmlBasicParser implements ICountParser {
    private static final String ns = null;

    @Override
    public Integer parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readMediaPositionList(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private Integer readMediaPositionList(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Starts by looking for the entry tag
            if (name.equals("count")) {
                // The method returns as soon as the first count is read, so any later siblings are
                // never visited.
                return readInteger(parser, name);
            } else {
                skip(parser);
            }
        }

        // This line is reached only when rows closes with no count child. parse then wraps the
        // IllegalStateException in a ParserException.
        throw new IllegalStateException();
    }
}
