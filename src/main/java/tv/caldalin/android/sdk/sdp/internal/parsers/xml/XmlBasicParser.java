/*
 * Shared base for the XML response parsers: it creates a pull parser with namespace processing off
 * over UTF-8 input, positions it on the root element, and supplies helpers that read one simple
 * element as text, number, boolean or date. The read helpers expect the parser on the element's
 * start tag and, except readTextSubTag, leave it on the matching end tag, so a subclass loop of
 * the form while next() is not END_TAG can dispatch on child names and move on cleanly. skip and
 * skipToEnd discard unknown or failed elements, and checkForExceptions turns a nonzero code
 * attribute into an SdpException.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.BasicParser;

public class XmlBasicParser extends BasicParser {
    static final String TAG = "XmlBasicParser";

    /**
     * A null namespace makes require skip the namespace check.
     */
    private static final String ns = null;

    protected XmlPullParser getParserAndSkipFirstTag(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParser parser = getParser(is);
        // skip first tag
        parser.nextTag();
        return parser;
    }

    protected XmlPullParser getParser(InputStream is) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        // With namespace processing off, element names are matched exactly as written, prefix
        // included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(is, "UTF-8");
        return parser;
    }

    protected boolean readIntBoolean(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // True only when the text parses as the integer 1; 0, 2 or any other number gives false.
        return readInteger(parser, name)==1;
    }

    protected boolean readBoolean(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        return Boolean.parseBoolean(readText(parser, name));
    }

    protected Integer readInteger(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String res = readText(parser, name);
        // Empty text gives null, while non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return res != null && !res.isEmpty() ? Integer.parseInt(res) : null;
    }

    protected Double readDouble(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String res = readText(parser, name);
        return res != null && !res.isEmpty() ? Double.parseDouble(res) : null;
    }

    protected Float readFloat(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String res = readText(parser, name);
        return res != null && !res.isEmpty() ? Float.parseFloat(res) : null;
    }

    protected Long readLong(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String res = readText(parser, name);
        // Text made only of whitespace counts as empty here and gives null.
        return res != null && !res.trim().isEmpty() ? Long.parseLong(res) : null;
    }

    protected Date readUnixTime(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        Long unixTime = readLong(parser, name);
        // The value is in seconds since the epoch, so it is multiplied by 1000; for example 1500
        // becomes a Date 1,500,000 ms after the epoch.
        return unixTime != null ? new Date(unixTime * 1000) : null;
    }

    protected Date readUnixTimeInMillis(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        Long unixTime = readLong(parser, name);
        return unixTime != null ? new Date(unixTime) : null;
    }

    protected String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        // Both require calls make the read fail unless it starts on the named start tag and ends
        // on that same element's end tag.
        parser.require(XmlPullParser.START_TAG, ns, tag);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, tag);
        return text;
    }

    protected Date readSdpDate(XmlPullParser parser, String name) throws IOException, XmlPullParserException, ParseException {
        return DateUtils.parseSdpDate(readText(parser, name));
    }

    protected Date readSdpDateTime(XmlPullParser parser, String name) throws IOException, XmlPullParserException, ParseException {
        return DateUtils.parseSdpDateTime(readText(parser, name));
    }

    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For an empty element the next event is already the end tag, so the result stays the
        // empty string and the parser is left where the outer require expects it.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Moves on to the end tag at the given depth, the end of the element whose start tag was read
     * there, from anywhere inside it; used to leave an element whose read failed midway.
     */
    protected void skipToEnd(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        int type = parser.getEventType();
        // Reaching END_DOCUMENT also stops the loop, so it ends at the end of the input even if
        // that end tag never comes.
        while (type != XmlPullParser.END_DOCUMENT
                && !(type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            type = parser.next();
        }
    }

    public void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting from the current start tag; for a, b, /b, /a the depth goes 1, 2, 1, 0,
        // so it stops on the skipped element's own end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    public List<Long> readIds(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        List<Long> ids = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("id")) {
                // Only id children are collected, in document order; an empty id element adds null
                // to the list.
                ids.add(readLong(parser, name));
            } else {
                skip(parser);
            }
        }
        return ids;
    }

    public List<String> readNames(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        List<String> names = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                names.add(readText(parser, name));
            } else {
                skip(parser);
            }
        }
        return names;
    }

    public String readTextSubTag(XmlPullParser parser, String tag, String subTag) {
        try {
            parser.require(XmlPullParser.START_TAG, ns, tag);
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals(subTag)) {
                    // Returns as soon as the first matching sub-tag is read, leaving the parser on
                    // that sub-tag's end tag rather than on the end tag of tag.
                    return readText(parser, name);
                } else {
                    skip(parser);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and, like a missing sub-tag, produces null.
            Log.e(TAG, "Can't read subtag", ex);
        }
        return null;
    }

    public void checkForExceptions(XmlPullParser parser) throws IOException, XmlPullParserException, SdpException {
        String temp = parser.getAttributeValue(ns, "code");
        // Expects the parser on a start tag that carries a numeric code attribute; a missing
        // attribute makes parseInt throw NumberFormatException.
        Integer code = Integer.parseInt(temp);
        if(code != 0) {
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("message") && code != 0) {
                    // Only a message child ends the scan, with an SdpException carrying the code
                    // and text; other children are skipped.
                    String message = readText(parser, name);
                    throw new SdpException(code, message);
                } else {
                    skip(parser);
                }
            }
        }
    }
}
