/*
 * Turns an XML list of social networks into a List of SocialNetwork objects. parse gets a pull
 * parser from the stream, readRows collects one entry per row element in the rows root, and
 * readRow fills each entry from the OttSNetwork_ID, OttSNetwork_name and OttSNetwork_externalId
 * children. Any failure reaches the caller as a ParserException, and the stream is closed either
 * way.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISocialNetworkParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;

public class XmlSocialNetworkParser extends XmlBasicParser implements ISocialNetworkParser {

    /**
     * A null namespace lets require match the tag name regardless of namespace.
     */
    private static final String ns = null;

    @Override
    public List<SocialNetwork> parse(InputStream aStream) throws ParserException {
        try {
            XmlPullParser xmlParser = getParserAndSkipFirstTag(aStream);
            return readRows(xmlParser);
        } catch (Exception e) {
            throw new ParserException(e);
        } finally {
            IOUtils.closeQuietly(aStream);
        }
    }

    private List<SocialNetwork> readRows(XmlPullParser aParser) throws XmlPullParserException, IOException {
        // Starts empty, so a rows element without row children yields an empty list rather than
        // null.
        List<SocialNetwork> networks = new ArrayList<SocialNetwork>();
        aParser.require(XmlPullParser.START_TAG, ns, "rows");
        while (true) {
            if (aParser.next() == XmlPullParser.END_TAG) {
                break;
            }
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("row")) {
                // Rows are added in document order; non-row siblings are skipped and add nothing
                // to the list.
                networks.add(readRow(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return networks;
    }

    private SocialNetwork readRow(XmlPullParser aParser, String aTagName) throws XmlPullParserException, IOException {
        aParser.require(XmlPullParser.START_TAG, ns, aTagName);
        SocialNetwork network = new SocialNetwork();
        // Fields whose tags never appear stay at whatever the SocialNetwork constructor sets.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("OttSNetwork_ID")) {
                network.setId(readLong(aParser, name));
            } else if (name.equals("OttSNetwork_name")) {
                network.setName(readText(aParser, name));
            } else if (name.equals("OttSNetwork_externalId")) {
                network.setExternalId(readText(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return network;
    }

}
