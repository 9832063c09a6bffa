/*
 * Reads an ordered list of long values from the item elements of an items document and keeps them
 * in document order. parse wraps any exception in ParserException and closes the stream in every
 * case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelsSortOrderParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class XmlChannelsSortOrderParser extends XmlBasicParser implements IChannelsSortOrderParser {

    private static final String ns = null;

    @Override
    public List<Long> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Long> readRows(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        List<Long> reminderList = new ArrayList<Long>();

        // Precondition: the parser must be on the items start tag.
        parser.require(XmlPullParser.START_TAG, ns, "items");

        // The loop runs until END_DOCUMENT instead of the next END_TAG, so end tags, including the
        // closing items tag, are passed over. Each item element met directly under items is read
        // in turn.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                // For example, <item>5</item><item>2</item><item>5</item> yields [5, 2, 5]; order
                // and duplicates are kept.
                reminderList.add(readLong(parser, name));
            } else {
                // Other elements are skipped whole, so any item nested inside them is not read.
                skip(parser);
            }
        }

        return reminderList;
    }
}
