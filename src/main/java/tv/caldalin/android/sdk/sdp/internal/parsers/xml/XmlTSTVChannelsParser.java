/*
 * Parses a channels document into a list of TSTVChannel objects. parse gets a pull parser from the
 * stream, readChannelList walks the channel elements under the channels root, and readChannel
 * fills one TSTVChannel from its children. Exceptions from any step are rethrown as
 * ParserException, and the stream is closed whether parsing succeeds or not.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.ITSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;

public class XmlTSTVChannelsParser extends XmlBasicParser implements ITSTVChannelsParser {

    /**
     * A null namespace lets require match the tag name regardless of namespace.
     */
    private static final String ns = null;

    @Override
    public List<TSTVChannel> parse(InputStream aStream) throws ParserException {
        try {
            XmlPullParser xmlParser = getParserAndSkipFirstTag(aStream);
            return readChannelList(xmlParser);
        } catch (Exception e) {
            throw new ParserException(e);
        } finally {
            IOUtils.closeQuietly(aStream);
        }
    }

    private List<TSTVChannel> readChannelList(XmlPullParser aParser) throws XmlPullParserException, IOException {
        List<TSTVChannel> channels = new ArrayList<TSTVChannel>();
        // The root here is channels, not rows; any other root name makes require throw, so parse
        // fails.
        aParser.require(XmlPullParser.START_TAG, ns, "channels");
        while (true) {
            if (aParser.next() == XmlPullParser.END_TAG) {
                break;
            }
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = aParser.getName();
            if (name.equals("channel")) {
                // Each channel becomes one list entry in document order, so a channels element
                // holding two empty channel elements gives two entries with unset fields.
                channels.add(readChannel(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return channels;
    }

    private TSTVChannel readChannel(XmlPullParser aParser, String aTagName) throws XmlPullParserException, IOException {
        aParser.require(XmlPullParser.START_TAG, ns, aTagName);
        TSTVChannel channel = new TSTVChannel();
        // Short tag names map as follows: bcid to id, tstvt to type, tstvd to duration, tstvsa to
        // address and tstvsp to port. Duration and port are read as integers, id as a long, and
        // the rest as text.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = aParser.getName();
            if (name.equals("bcid")) {
                channel.setId(readLong(aParser, name));
            } else if (name.equals("schema")) {
                channel.setSchema(readText(aParser, name));
            } else if (name.equals("protocol")) {
                channel.setProtocol(readText(aParser, name));
            } else if (name.equals("prefix")) {
                channel.setPrefix(readText(aParser, name));
            } else if (name.equals("postfix")) {
                channel.setPostfix(readText(aParser, name));
            } else if (name.equals("tstvt")) {
                channel.setType(readText(aParser, name));
            } else if (name.equals("tstvd")) {
                channel.setDuration(readInteger(aParser, name));
            } else if (name.equals("tstvsa")) {
                channel.setAddress(readText(aParser, name));
            } else if (name.equals("tstvsp")) {
                channel.setPort(readInteger(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return channel;
    }

}
