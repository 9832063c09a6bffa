/*
 * Builds a map from content id to description text out of a rows document, where each content
 * child holds id and description tags. readRows collects the entries, and readRow fills one
 * ContentDescription per element; only its id and description go into the map. As in the other
 * parsers, every failure becomes a ParserException and the stream is always closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ContentDescription;

public class XmlDescriptionParser extends XmlBasicParser implements IDescriptionParser {
    private static final String ns = null;

    @Override
    public Map<Long, String> parse(InputStream in) throws ParserException{
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private Map<Long, String> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<Long, String> descriptions = new HashMap<Long, String>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Starts by looking for the entry tag
            if (name.equals("content")) {
                ContentDescription  contentDescription = readRow(parser, name);
                // HashMap.put replaces any earlier value, so if two content elements share an id,
                // the later description wins. For example, id 7 read first as "A" and then as "B"
                // leaves 7 mapped to "B".
                descriptions.put(contentDescription.getId(),contentDescription.getDescription());
            } else {
                skip(parser);
            }
        }

        return descriptions;
    }

    private ContentDescription readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        ContentDescription description = new ContentDescription();
        // Child tags may come in any order. Tags other than id and description are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("id")) {
                description.setId(readLong(parser, name));
            } else if (name.equals("description")) {
                description.setDescription(readText(parser, name));
            } else {
                skip(parser);
            }
        }

        return description;
    }
}
