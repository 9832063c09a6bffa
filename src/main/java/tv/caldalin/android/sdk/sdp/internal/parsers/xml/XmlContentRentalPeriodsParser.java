/*
 * Reads a contents document into one ContentRentalPeriod per content element, each holding a
 * content id and a list of Period start and end times. parse wraps the walk, which goes from
 * contents to content to periods to row, with one method per level; each method checks its own
 * start tag with require and consumes children until its end tag. Any exception becomes a
 * ParserException, and the stream is always closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;
import tv.caldalin.android.sdk.sdp.objects.Period;

public class XmlContentRentalPeriodsParser extends XmlBasicParser implements
IContentRentalPeriodsParser {
    private static final String ns = null;

    /**
     * The stream is closed in finally on both success and failure, and every exception is wrapped
     * in ParserException.
     */
    @Override
	public List<ContentRentalPeriod> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readContents(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally{
            IOUtils.closeQuietly(in);
        }
    }

    private List<ContentRentalPeriod> readContents(XmlPullParser parser) throws XmlPullParserException, IOException {
    List<ContentRentalPeriod> contentRentalPeriods = new ArrayList<ContentRentalPeriod>();

    parser.require(XmlPullParser.START_TAG, ns, "contents");

    // Unlike the bundle parser, every content child is collected, not just the first. Any other
    // sibling tag is skipped.
    while (parser.next() != XmlPullParser.END_TAG) {
        if(parser.getEventType() != XmlPullParser.START_TAG) {
            continue;
        }

        String name = parser.getName();
        if (name.equals("content")){
            contentRentalPeriods.add(readContent(parser, name));
        } else{
            skip(parser);
        }
    }

    return contentRentalPeriods;
}

    private ContentRentalPeriod readContent(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException
    {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        ContentRentalPeriod contentRentalPeriod = new ContentRentalPeriod();
        // A content without a periods child never has setPeriods called. Likewise, a missing id
        // leaves setContentId uncalled, so the object keeps whatever defaults its constructor
        // gives.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("id")) {
                contentRentalPeriod.setContentId(readLong(parser, name));
            } else if (name.equals("periods")){
                contentRentalPeriod.setPeriods(readPeriods(parser, name));
            }
            else {
                skip(parser);
            }
        }

        return contentRentalPeriod;
    }

    private List<Period> readPeriods(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        List<Period> periods = new ArrayList<Period>();

        // Each row element becomes one Period, in document order. A periods element with no rows
        // gives an empty list.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("row")) {
                periods.add(readPeriod(parser, name));
            } else {
                skip(parser);
            }
        }

        return periods;
    }

    private Period readPeriod(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        Period period = new Period();

        // Only sDate and eDate are read, both converted with readUnixTime. Any other tag inside a
        // row is skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("sDate")) {
                period.setStartDate(readUnixTime(parser, name));
            } else if (name.equals("eDate")) {
                period.setEndDate(readUnixTime(parser, name));
            } else {
                skip(parser);
            }
        }

        return period;
    }
}
