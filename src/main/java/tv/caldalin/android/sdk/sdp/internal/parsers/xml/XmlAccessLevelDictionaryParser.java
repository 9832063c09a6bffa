/*
 * Parses the access level dictionary from an XML response into a list of AccessLevelDictionary
 * rows. parse positions a pull parser on the root, which readRows requires to be named rows;
 * readRows first checks its code attribute for a server error, then hands each row element to
 * readRow, which fills one object from its child tags. Any failure, server errors included, comes
 * out of parse as a ParserException, and the stream is passed to closeQuietly whether parsing
 * succeeds or not.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;

public class XmlAccessLevelDictionaryParser extends XmlBasicParser implements IAccessLevelDictionaryParser {

    private static final String ns = null;

    @Override
    public List<AccessLevelDictionary> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);
            return readRows(parser);

        } catch(Exception ex) {
            // SdpException from checkForExceptions is caught here too, so callers receive it as
            // the cause of a ParserException.
            throw new ParserException(ex);

        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<AccessLevelDictionary> readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
        List<AccessLevelDictionary> rows = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        // The rows tag must carry a numeric code attribute; a nonzero code with a message child
        // ends parsing with SdpException.
        checkForExceptions(parser);

        // The END_DOCUMENT check also ends the loop if the input stops before the closing rows
        // tag.
        while (parser.next() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("row")) {
                rows.add(readRow(parser, name));
            } else {
                skip(parser);
            }
        }
        return rows;
    }

    private AccessLevelDictionary readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        AccessLevelDictionary accessLevelDictionary = new AccessLevelDictionary();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("AccessLevelDictionary_ID")) {
                accessLevelDictionary.setId(readLong(parser, name));

            } else if (name.equals("AccessLevelDictionary_name")) {
                accessLevelDictionary.setName(readText(parser, name));

            } else if (name.equals("AccessLevelDictionary_sortOrder")) {
                accessLevelDictionary.setSortOrder(readInteger(parser, name));

            } else if (name.equals("AccessLevelDictionary_startTimeRestrictUTCsec")) {
                // The restriction times are stored as raw Long values, not converted to dates;
                // empty text gives null.
                accessLevelDictionary.setStartTimeRestrictUTCsec(readLong(parser, name));

            } else if (name.equals("AccessLevelDictionary_endTimeRestrictUTCsec")) {
                accessLevelDictionary.setEndTimeRestrictUTCsec(readLong(parser, name));

            } else {
                skip(parser);
            }
        }
        return accessLevelDictionary;
    }
}
