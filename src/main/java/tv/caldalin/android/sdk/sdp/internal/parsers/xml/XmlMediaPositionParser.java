/*
 * Turns an XML reply into a list of MediaPosition objects. parse opens a pull parser on the stream
 * and hands it down a chain of readers: the rows root, then the first items element, then each
 * item, whose child tags fill one MediaPosition through the readers inherited from XmlBasicParser.
 * An item that throws is logged and passed over so the others still reach the list, while any
 * other failure ends the call as a ParserException.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMediaPositionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

/**
 * SDP XML parser for media positions
 */
public class XmlMediaPositionParser extends XmlBasicParser implements IMediaPositionParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Any exception from the readers, including a root that is not rows, comes out wrapped in
     * ParserException, and the finally block closes the stream on success and failure alike.
     */
    @Override
    public List<MediaPosition> parse(InputStream input) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(input);
            return readMediaPositionList(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Needs the parser already on the rows start tag, or require throws; returns the list from the
     * first items child, or an empty list when rows has none, and hands earlier children to skip.
     */
    private List<MediaPosition> readMediaPositionList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MediaPosition> channels = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("items")) {
                channels = readMediaPositions(parser, name);
                // Leaving at once means any elements after the first items, and the rows end tag,
                // are never read.
                break;
            } else {
                skip(parser);
            }
        }
        return channels;
    }

    private List<MediaPosition> readMediaPositions(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        List<MediaPosition> mediaPositions = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                // The item's start-tag depth is kept so that, if reading it throws partway,
                // skipToEnd can return the parser to this level and the loop goes on with the next
                // item; with three items where the second fails, the list holds the first and
                // third.
                int itemDepth = parser.getDepth();
                try {
                    mediaPositions.add(readMediaPosition(parser, name));
                } catch (Exception ex) {
                    Log.e("XmlBasicParser", "Can't read media position", ex);
                    skipToEnd(parser, itemDepth);
                }
            } else {
                skip(parser);
            }
        }
        return mediaPositions;
    }

    /**
     * Each recognised child sets one field; a repeated tag overwrites the earlier value and a
     * missing one leaves the new MediaPosition as constructed. Each helper must finish on the
     * child's end tag, or the END_TAG test would stop on a child instead of the item.
     */
    private MediaPosition readMediaPosition(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException, ParseException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        MediaPosition mediaPosition = new MediaPosition();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("key")) {
                mediaPosition.setContentId(readLong(parser, name));
            } else if (name.equals("type")) {
                mediaPosition.setType(readText(parser, name));
            } else if (name.equals("value")) {
                mediaPosition.setValue(readLong(parser, name));
            } else if (name.equals("mac")) {
                mediaPosition.setResourceId(readText(parser, name));
            } else if (name.equals("action")) {
                mediaPosition.setAction(readText(parser, name));
            } else if (name.equals("dt")) {
                mediaPosition.setDate(readUnixTime(parser, name));
            } else if (name.equals("profileName")) {
                mediaPosition.setProfileName(readText(parser, name));
            } else {
                skip(parser);
            }
        }
        return mediaPosition;
    }

}
