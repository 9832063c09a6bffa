/*
 * Reads a single notification message from an XML response. parse gets a pull parser from the
 * stream, readRows looks for the first notify_msg element inside the rows root, and readRow maps
 * that element's known children onto a Message through type-specific read helpers. Errors are
 * wrapped in ParserException and the stream is closed on every path.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISingleMessageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class XmlSingleMessageParser extends XmlBasicParser implements ISingleMessageParser {

    /**
     * A null namespace makes each require call skip the namespace check and compare only the tag
     * name.
     */
    private static final String ns = null;

    @Override
    public Message parse(InputStream aStream) throws ParserException {
        try {
            XmlPullParser xpp = getParserAndSkipFirstTag(aStream);
            return readRows(xpp);
        } catch (Exception e) {
            throw new ParserException(e);
        } finally {
            IOUtils.closeQuietly(aStream);
        }
    }

    private Message readRows(XmlPullParser aParser) throws XmlPullParserException, IOException {
        Message entry = null;
        aParser.require(XmlPullParser.START_TAG, ns, "rows");
        while (true) {
            // The first END_TAG seen here closes rows, which holds only while readRow and skip
            // each leave the parser on the end tag of the element they consumed.
            if (aParser.next() == XmlPullParser.END_TAG) {
                break;
            }
            // Text and other non-element events between children, such as whitespace, are passed
            // over.
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("notify_msg")) {
                entry = readRow(aParser, name);
                break;
            } else {
                skip(aParser);
            }
        }
        // When rows holds no notify_msg, entry stays null and parse returns null instead of
        // throwing, so callers must check for it.
        return entry;
    }

    private Message readRow(XmlPullParser aParser, String aTagName) throws XmlPullParserException, IOException {
        aParser.require(XmlPullParser.START_TAG, ns, aTagName);
        Message entry = new Message();
        // Children are matched by name; a child that appears twice overwrites the earlier value,
        // since its setter is simply called again.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("id")) {
                entry.setId(readLong(aParser, name));
            } else if (name.equals("name")) {
                entry.setName(readText(aParser, name));
            } else if (name.equals("status")) {
                entry.setStatus(readInteger(aParser, name));
            } else if (name.equals("accessLevel_ID")) {
                entry.setAccessLevelId(readLong(aParser, name));
            } else if (name.equals("logo")) {
                entry.setLogo(readText(aParser, name));
            } else if (name.equals("text")) {
                entry.setText(readText(aParser, name));
            } else if (name.equals("textFormated")) {
                entry.setFormattedText(readText(aParser, name));
            } else if (name.equals("startDate")) {
                // startDate and endDate go through readUnixTime, while message_start_time and
                // message_stop_time further down are kept as raw text.
                entry.setStartDate(readUnixTime(aParser, name));
            } else if (name.equals("endDate")) {
                entry.setEndDate(readUnixTime(aParser, name));
            } else if (name.equals("mediaUrl")) {
                entry.setMediaUrl(readText(aParser, name));
            } else if (name.equals("message_start_time")) {
                entry.setMessageStartTime(readText(aParser, name));
            } else if (name.equals("message_stop_time")) {
                entry.setMessageStopTime(readText(aParser, name));
            } else if (name.equals("linkedId")) {
                entry.setLinkedId(readLong(aParser, name));
            } else if (name.equals("linkedDescriminator")) {
                entry.setLinkedDescriminator(readText(aParser, name));
            } else {
                // Unknown children are handed to skip so the loop can continue with the next
                // sibling.
                skip(aParser);
            }
        }
        return entry;
    }

}
