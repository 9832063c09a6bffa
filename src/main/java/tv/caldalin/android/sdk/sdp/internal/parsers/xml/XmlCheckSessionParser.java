/*
 * Parses a session-check response into the integer carried by its reload element, or raises the
 * server's error. parse rethrows SdpException unchanged, wraps every other exception in
 * ParserException and closes the stream. readRows branches on the code attribute of rows. Code 0
 * returns the value of the first child element, and any other code collects the message text and
 * throws.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.ConnectionLimitExceededException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class XmlCheckSessionParser extends XmlBasicParser implements ICheckSessionParser {
    private static final String ns = null;

    @Override
    public Integer parse(InputStream in) throws ParserException, SdpException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (SdpException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private Integer readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        String codeStr = parser.getAttributeValue(ns, "code");
        // A missing or non-numeric code makes parseInt throw NumberFormatException, which parse
        // turns into ParserException.
        Integer code = Integer.parseInt(codeStr);
        String message = null;

        if (code == 0) {
            // The first child element decides the result: reload returns its integer value and any
            // other element throws. A rows element with no child falls through to the throw below.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if (name.equals("reload")) {
                    return readInteger(parser, name);
                } else {
                    throw new IllegalArgumentException("Missing row tag");
                }
            }

            throw new IllegalArgumentException("Wrong xml");
        } else {

            // Only message children are allowed; the last one wins, and the message stays null if
            // there is none.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if (name.equals("message")) {
                    message = readText(parser, name);
                } else {
                    throw new IllegalArgumentException("Missing message tag");
                }
            }

            // 10220: connection limit exceeded
            if (code.compareTo(Integer.valueOf(10220)) == 0) {
                throw new ConnectionLimitExceededException(code, message);
            }

            // Any other non-zero code, for example code="5", becomes SdpException(5, message).
            throw new SdpException(code, message);
        }
    }
}
