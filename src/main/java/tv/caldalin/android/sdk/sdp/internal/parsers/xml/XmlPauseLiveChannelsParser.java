/*
 * Reads a channels XML reply into PauseLiveChannel objects: readChannelList collects every channel
 * child of the channels root and readChannel fills one object from its child tags. Unknown tags
 * are skipped, and there is no per-channel recovery, so one failing field fails the whole call.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;

/**
 * SDP XML parser for pause live channels
 */
public class XmlPauseLiveChannelsParser extends XmlBasicParser implements IPauseLiveChannelsParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Any exception is wrapped in ParserException, and the stream is closed in finally on both
     * paths.
     */
    @Override
    public List<PauseLiveChannel> parse(InputStream input) throws ParserException {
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
     * require fails unless the parser already sits on the channels start tag; with no channel
     * children the list comes back empty.
     */
    private List<PauseLiveChannel> readChannelList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<PauseLiveChannel> channels = new ArrayList<>();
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
     * Besides the bcid, schema, protocol, prefix and postfix fields, plasset sets the asset, plsa
     * the address and plsp the integer port. A repeated tag overwrites the earlier value and an
     * absent one leaves the default.
     */
    private PauseLiveChannel readChannel(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        PauseLiveChannel channel = new PauseLiveChannel();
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
            } else if (name.equals("plasset")) {
                channel.setAsset(readText(parser, name));
            } else if (name.equals("plsa")) {
                channel.setAddress(readText(parser, name));
            } else if (name.equals("plsp")) {
                channel.setPort(readInteger(parser, name));
            } else {
                skip(parser);
            }
        }
        return channel;
    }

}
