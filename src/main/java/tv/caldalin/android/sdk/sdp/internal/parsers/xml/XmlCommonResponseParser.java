/*
 * Reads a generic response into a BasicResponse. The rows element carries a numeric code and, when
 * the code is not 0, a message. parse wraps XML and I/O failures in ParserException, lets
 * SdpException through and closes the stream. readRows sets the code, collects the message for
 * non-zero codes, and passes the result to handleBasicResponse from the base class before
 * returning it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class XmlCommonResponseParser extends XmlBasicParser implements ICommonResponseParser {
    private static final String ns = null;

    @Override
    public BasicResponse parse(InputStream in) throws ParserException, SdpException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (XmlPullParserException ex) {
            throw new ParserException(ex);
        } catch (IOException ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private BasicResponse readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
        // Precondition: the parser must be on the rows start tag.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        BasicResponse response = new BasicResponse();

        String code = parser.getAttributeValue(ns, "code");

        // A missing or non-numeric code attribute is reported as an XmlPullParserException.
        try {
            response.setCode(Integer.parseInt(code));
        } catch (NumberFormatException ex) {
            throw new XmlPullParserException("Invalid code attribute", parser, ex);
        }

        // With code 0, every event is passed over by continue, so the loop stops at the first
        // END_TAG event of any element.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG || response.getCode() == 0) {
                continue;
            }

            String name = parser.getName();

            // For a non-zero code, only message children are allowed. Any other element throws
            // XmlPullParserException, which parse wraps in ParserException.
            if (name.equals("message")) {
                response.setMessage(readText(parser, name));
            } else {
                throw new XmlPullParserException("Missing row tag", parser, null);
            }
        }

        // Runs only after the whole loop, so it sees both the code and the final message. An
        // exception it throws leaves readRows before the response is returned.
        handleBasicResponse(response);

        return response;
    }

    private String readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        String message = "";

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(tagName)) {
                message = readText(parser, name);
            } else {
                skip(parser);
            }
        }

        return message;
    }
}
