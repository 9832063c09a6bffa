/*
 * Reads a programme guide document into a list of EPG entries, following the path epg_list, then
 * the first epg element, then each p element in it. Unlike the other parsers, a failure inside a
 * single p element does not stop the parse: readEPG logs the error, moves past that element, and
 * keeps the programmes it has already read. readProgram maps each known child tag to a setter,
 * converting values with XmlBasicParser's typed readers. A failure outside a p element still
 * surfaces from parse as a ParserException, and the stream is always closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.EPG;

public class XmlEPGParser extends XmlBasicParser implements IEPGParser {
    private static final String ns = null;

    @Override
    public List<EPG> parse(InputStream in)
            throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readEPGList(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<EPG> readEPGList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<EPG> movies = new ArrayList<EPG>();

        parser.require(XmlPullParser.START_TAG, ns, "epg_list");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Starts by looking for the entry tag
            if (name.equals("epg")) {
                // Only the first epg element is used. The break leaves any later siblings unread,
                // and an epg_list with no epg gives an empty list.
                movies = readEPG(parser, name);
                break;
            } else {
                skip(parser);
            }
        }

        return movies;
    }

    private List<EPG> readEPG(XmlPullParser parser, String tag)
            throws XmlPullParserException, IOException {
        List<EPG> movies = new ArrayList<EPG>();

        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("p")) {
                // The depth is recorded while the parser sits on the p start tag, before
                // readProgram moves it. The error handler passes this depth to skipToEnd so the
                // walk can resume after this p element rather than somewhere inside it.
                int depth = parser.getDepth();
                try {
                    movies.add(readProgram(parser, name));
                } catch (Exception ex) {
                    // A programme that fails to parse is dropped, not added half-filled, and the
                    // loop goes on with the next sibling. Errors thrown by skipToEnd itself are
                    // not caught here.
                    Log.e("XmlBasicParser", "Can't read program", ex);
                    skipToEnd(parser, depth);
                }
            } else {
                skip(parser);
            }
        }

        return movies;
    }

    private EPG readProgram(XmlPullParser parser, String tag)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        EPG epg = new EPG();
        // Each known tag sets one field. A tag seen twice calls its setter again, so the later
        // value is the one kept.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("id")) {
                epg.setId(readLong(parser, name));
            } else if (name.equals("name")) {
                epg.setName(readText(parser, name));
            } else if (name.equals("oName")) {
                epg.setOriginalName(readText(parser, name));
            } else if (name.equals("desc")) {
                epg.setDescription(readText(parser, name));
            } else if (name.equals("clogo")) {
                epg.setLogo(readText(parser, name));
            } else if (name.equals("c_id")) {
                epg.setChannelId(readLong(parser, name));
            } else if (name.equals("bundle")) {
                epg.setBundle(readText(parser, name));
            } else if (name.equals("sdate")) {
                epg.setStartDate(readUnixTime(parser, name));
            } else if (name.equals("fdate")) {
                epg.setEndDate(readUnixTime(parser, name));
            } else if (name.equals("al")) {
                epg.setAccessLevelId(readLong(parser, name));
            } else if (name.equals("genre")) {
                epg.setGenreId(readLong(parser, name));
            } else if (name.equals("country")) {
                epg.setCountry(readInteger(parser, name));
            } else if (name.equals("category")) {
                epg.setCategory(readLong(parser, name));
            } else if (name.equals("tstvAllowed")) {
                epg.setTstvAllowed(readIntBoolean(parser, name));
            } else if (name.equals("plAllowed")) {
                epg.setPlAllowed(readIntBoolean(parser, name));
            } else if (name.equals("s_id")) {
                epg.setScheduleId(readLong(parser, name));
            } else if (name.equals("actors")) {
                epg.setActors(readText(parser, name));
            } else if (name.equals("director")) {
                epg.setDirector(readText(parser, name));
            } else if (name.equals("producer")) {
                epg.setProducer(readText(parser, name));
            } else if (name.equals("screenplay")) {
                epg.setScreenwriter(readText(parser, name));
            } else if (name.equals("host")) {
                epg.setAnchorperson(readText(parser, name));
            } else {
                skip(parser);
            }
        }

        return epg;
    }
}
