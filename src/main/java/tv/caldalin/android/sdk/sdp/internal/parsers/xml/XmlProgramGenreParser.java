/*
 * Builds a list of Dictionary entries, each an id and a name, from a rows document.
 * readChannelSubjectList walks the row elements, and readChannelSubject reads ProgramGenre_ID and
 * ProgramGenre_name from each one. Rows that fail are logged and dropped rather than failing the
 * whole list, and the stream is closed in every case.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IProgramGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class XmlProgramGenreParser extends XmlBasicParser implements IProgramGenreParser {

    private static final String ns = null;

    @Override
    public List<Dictionary> parse(InputStream in) throws ParserException {
        try {

            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readChannelSubjectList(parser);

        } catch (Exception ex) {
            // Any error outside a single row, such as a missing rows root, is wrapped as
            // ParserException.
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Dictionary> readChannelSubjectList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Dictionary> channelSubjects = new ArrayList<Dictionary>();

        // With a null namespace, require only checks that the current event is a rows start tag.
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("row")) {

                // The row's depth lets skipToEnd recover after a failure inside the row, so later
                // rows are still read.
                int depth = parser.getDepth();
                try {

                    channelSubjects.add(readChannelSubject(parser, name));

                } catch (Exception ex) {
                    Log.e("XmlBasicParser", "Can't read channel subject", ex);
                    skipToEnd(parser, depth);
                }

            } else {

                skip(parser);
            }
        }

        return channelSubjects;
    }

    private Dictionary readChannelSubject(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        Dictionary channelSubject = new Dictionary();

        // Other child elements are skipped. A missing id or name leaves that Dictionary field as
        // constructed.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("ProgramGenre_ID")) {

                channelSubject.setId( readLong(parser, name) );

            } else if (name.equals("ProgramGenre_name")) {

                channelSubject.setName( readText(parser, name) );

            } else {

                skip(parser);
            }
        }

        return channelSubject;
    }
}
