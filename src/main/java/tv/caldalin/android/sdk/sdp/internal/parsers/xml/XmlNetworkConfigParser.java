/*
 * Reads a single NetworkConfig from a data XML reply. readRows looks for the first network child
 * of data and returns what readRow builds from it, skipping other children before it; readRow
 * takes the frontend and proxy URLs from a url sub-tag and the other fields from plain text or
 * long values. A missing network element, or any failure while reading it, becomes an
 * IllegalArgumentException that parse then wraps in ParserException.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.INetworkConfigParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.NetworkConfig;

/**
 * SDP XML parser for the network configuration
 */
public class XmlNetworkConfigParser extends XmlBasicParser implements INetworkConfigParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * The stream is closed in finally whether a config is returned or not.
     */
    @Override
    public NetworkConfig parse(InputStream input) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(input);
            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    private NetworkConfig readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "data");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("network")) {
                // The caught exception is dropped here, so a malformed field inside network
                // reports the same Missing network tag message as an absent element.
                try {
                    return readRow(parser, name);
                } catch (Exception ex) {
                    throw new IllegalArgumentException("Missing network tag");
                }
            } else {
                skip(parser);
            }
        }
        // Reached only when data ends without any network child.
        throw new IllegalArgumentException("Missing network tag");
    }

    private NetworkConfig readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException, ParserException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        NetworkConfig networkConfig = new NetworkConfig();
        // readTextSubTag leaves the parser inside frontend and proxy, so only network's own end
        // tag, found by depth, ends the loop.
        int depth = parser.getDepth();
        // With data at depth 1, network is at depth 2; the end tag of frontend at depth 3 fails
        // the depth test and the loop goes on, and only the END_TAG back at depth 2 exits.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("frontend")) {
                networkConfig.setFrontendUrl(readTextSubTag(parser, name, "url"));
            } else if (name.equals("proxy")) {
                networkConfig.setProxyUrl(readTextSubTag(parser, name, "url"));
            } else if (name.equals("homeMrf")) {
                networkConfig.setHomeMrf(readText(parser, name));
            } else if (name.equals("curMrf")) {
                networkConfig.setCurMrf(readText(parser, name));
            } else if (name.equals("curLocation")) {
                networkConfig.setCurLocation(readLong(parser, name));
            } else if (name.equals("curSubLocation")) {
                networkConfig.setCurSubLocation(readLong(parser, name));
            } else if (name.equals("deviceType")) {
                networkConfig.setDeviceType(readText(parser, name));
            } else {
                skip(parser);
            }
        }
        return networkConfig;
    }

}
