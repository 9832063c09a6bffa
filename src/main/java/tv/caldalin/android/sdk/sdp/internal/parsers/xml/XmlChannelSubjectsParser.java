/*
 * Reads a list of channel subjects, each an id and a name, from a rows element into Dictionary
 * objects. parse gets the parser from the base class, wraps any exception in ParserException and
 * closes the stream in every case. readChannelSubjectList walks the row children and calls
 * readChannelSubject for each one. A row that throws is logged and passed over, so the remaining
 * rows still load.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class XmlChannelSubjectsParser extends XmlBasicParser implements IChannelSubjectsParser {
    private static final String ns = null;

    @Override
    public List<Dictionary> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readChannelSubjectList(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Dictionary> readChannelSubjectList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Dictionary> channelSubjects = new ArrayList<Dictionary>();

        // Precondition: the parser must be on the rows start tag.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("row")) {
                // The depth of the row start tag is recorded before anything is read, and
                // skipToEnd receives it to resume after a row that failed partway.
                int depth = parser.getDepth();
                try {
                    // A row is added only if readChannelSubject returns, so a failed row leaves no
                    // partial entry in the list.
                    channelSubjects.add(readChannelSubject(parser, name));
                } catch (Exception ex) {
                    Log.e("XmlBasicParser", "Can't read channel subject", ex);
                    skipToEnd(parser, depth);
                }
            } else {
                // Children of rows other than row are skipped rather than rejected.
                skip(parser);
            }
        }

        return channelSubjects;
    }

    private Dictionary readChannelSubject(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        // Fields absent from the row stay unset, and an empty row still adds a Dictionary to the
        // list.
        Dictionary channelSubject = new Dictionary();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Tag names are matched exactly and are case-sensitive.
            if (name.equals("ChannelSubject_ID")) {
                channelSubject.setId(readLong(parser, name));
            } else if (name.equals("ChannelSubject_name")) {
                channelSubject.setName(readText(parser, name));
            } else {
                skip(parser);
            }
        }

        return channelSubject;
    }
}
