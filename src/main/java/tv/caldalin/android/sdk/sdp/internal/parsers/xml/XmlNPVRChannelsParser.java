/*
 * Reads a channels XML reply into NPVRChannel objects: readChannelList takes every channel child
 * of the channels root and readChannel fills one object from its child tags, skipping unknown
 * ones. Nothing is caught per channel, so a failing field aborts the whole parse, which parse
 * reports as ParserException after closing the stream.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.INPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;

/**
 * SDP XML parser for nPVR channels
 */
public class XmlNPVRChannelsParser extends XmlBasicParser implements INPVRChannelsParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Wraps any reader exception in ParserException; the finally block closes input whether
     * parsing succeeds or fails.
     */
    @Override
    public List<NPVRChannel> parse(InputStream input) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(input);
            return readChannelList(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * The parser must already be on the channels start tag, or require throws; a root with no
     * channel children yields an empty list.
     */
    private List<NPVRChannel> readChannelList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<NPVRChannel> channels = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "channels");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("channel")) {
                channels.add(readChannel(parser, name));
            } else {
                skip(parser);
            }
        }
        return channels;
    }

    /**
     * bcid gives the id, vsa the address and vsp the port, read as an integer. A repeated tag
     * overwrites the earlier value and a missing one leaves the channel as constructed.
     */
    private NPVRChannel readChannel(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        NPVRChannel channel = new NPVRChannel();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("bcid")) {
                channel.setId(readLong(parser, name));
            } else if (name.equals("schema")) {
                channel.setSchema(readText(parser, name));
            } else if (name.equals("protocol")) {
                channel.setProtocol(readText(parser, name));
            } else if (name.equals("prefix")) {
                channel.setPrefix(readText(parser, name));
            } else if (name.equals("postfix")) {
                channel.setPostfix(readText(parser, name));
            } else if (name.equals("vsa")) {
                channel.setAddress(readText(parser, name));
            } else if (name.equals("vsp")) {
                channel.setPort(readInteger(parser, name));
            } else {
                skip(parser);
            }
        }
        return channel;
    }

}
