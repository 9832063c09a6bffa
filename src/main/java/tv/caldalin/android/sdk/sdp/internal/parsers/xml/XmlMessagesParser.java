/*
 * Reads an XML reply into a list of Message objects: parse opens the pull parser, readRows walks
 * the rows root and readRow fills one Message from the child tags of each notify_msg element,
 * passing any other tag to skip. No row is caught on its own, so one field that fails to read
 * fails the whole list.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMessagesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Message;

/**
 * SDP XML parser for notification messages
 */
public class XmlMessagesParser extends XmlBasicParser implements IMessagesParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Any reader exception is wrapped in ParserException, and the stream is closed in finally
     * whether parsing succeeds or not.
     */
    @Override
    public List<Message> parse(InputStream input) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(input);
            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Needs the parser on the rows start tag, or require throws; collects every notify_msg child
     * in document order rather than stopping at one wrapper, and an empty rows gives an empty
     * list.
     */
    private List<Message> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Message> rows = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("notify_msg")) {
                rows.add(readRow(parser, name));
            } else {
                skip(parser);
            }
        }
        return rows;
    }

    /**
     * startDate and endDate go through readUnixTime, while message_start_time and
     * message_stop_time are kept as raw text. A repeated tag overwrites the earlier value; a
     * missing one leaves the Message as constructed.
     */
    private Message readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException  {
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        Message row = new Message();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("id")) {
                row.setId(readLong(parser, name));
            } else if (name.equals("name")) {
                row.setName(readText(parser, name));
            } else if (name.equals("status")) {
                row.setStatus(readInteger(parser, name));
            } else if (name.equals("accessLevel_ID")) {
                row.setAccessLevelId(readLong(parser, name));
            } else if (name.equals("logo")) {
                row.setLogo(readText(parser, name));
            } else if (name.equals("short_text")) {
                row.setText(readText(parser, name));
            } else if (name.equals("startDate")) {
                row.setStartDate(readUnixTime(parser, name));
            } else if (name.equals("endDate")) {
                row.setEndDate(readUnixTime(parser, name));
            } else if (name.equals("mediaUrl")) {
                row.setMediaUrl(readText(parser, name));
            } else if (name.equals("message_start_time")) {
                row.setMessageStartTime(readText(parser, name));
            } else if (name.equals("message_stop_time")) {
                row.setMessageStopTime(readText(parser, name));
            } else if (name.equals("linkedId")) {
                row.setLinkedId(readLong(parser, name));
            } else if (name.equals("linkedDescriminator")) {
                row.setLinkedDescriminator(readText(parser, name));
            } else {
                skip(parser);
            }
        }
        return row;
    }

}
