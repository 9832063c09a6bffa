/*
 * Reads content bundle genres, each an id and a name, from the row elements of a rows document
 * into ContentBundleGenre objects. parse wraps every exception in ParserException and closes the
 * stream in every case. readChannelSubjectList collects one object per row by calling
 * readChannelSubject. An exception in any row is not caught, so it ends the whole parse and no
 * partial list is returned.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;

public class XmlContentBundleGenreParser extends XmlBasicParser implements IContentBundleGenreParser {
    private static final String ns = null;

    @Override
    public List<ContentBundleGenre> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readChannelSubjectList(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<ContentBundleGenre> readChannelSubjectList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<ContentBundleGenre> channelSubjects = new ArrayList<ContentBundleGenre>();

        // Precondition: the parser must be on the rows start tag, or require throws.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("row")) {
                // Rows are read in document order. With no try around this call, one malformed row
                // fails the whole parse.
                channelSubjects.add(readChannelSubject(parser, name));
            } else {
                // Children of rows other than row are skipped whole.
                skip(parser);
            }
        }

        return channelSubjects;
    }

    private ContentBundleGenre readChannelSubject(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        // Each row yields a new object, even if it has no recognised fields.
        ContentBundleGenre contentBundleGenre = new ContentBundleGenre();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Tag names are matched exactly and are case-sensitive; unknown tags are skipped
            // below.
            if (name.equals("ContentBundleGenre_ID")) {
                contentBundleGenre.setId(readLong(parser, name));
            } else if (name.equals("ContentBundleGenre_name")) {
                contentBundleGenre.setName(readText(parser, name));
            } else {
                skip(parser);
            }
        }

        return contentBundleGenre;
    }
}
