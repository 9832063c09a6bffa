/*
 * Converts a rows element of purchase records into a list of PurchasedContent objects. parse gets
 * a pull parser that must then sit on the start tag of rows. readPurchasedContentList reads each
 * row child with readRow and skips anything else. parse wraps every failure in ParserException and
 * closes the stream in all cases. A single malformed row makes the whole parse fail, since there
 * is no per-row recovery here.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

public class XmlListPurchasedContentParser extends XmlBasicParser implements IListPurchasedContentParser {

    private static final String ns = null;

    @Override
    public List<PurchasedContent> parse(InputStream inputStream) throws ParserException {

        try {

            XmlPullParser parser = getParserAndSkipFirstTag(inputStream);
            List<PurchasedContent> result = readPurchasedContentList(parser);
            return result;

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    private List<PurchasedContent> readPurchasedContentList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<PurchasedContent> result = new ArrayList<PurchasedContent>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        // The loop ends on the end tag of rows. An empty rows element gives an empty list, and the
        // rows keep their document order.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();

            if (tag.equals("row")) {
                PurchasedContent purchasedContent = readRow(parser, tag);
                result.add(purchasedContent);
            } else {
                skip(parser);
            }
        }
        return result;
    }

    private PurchasedContent readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        PurchasedContent entity = new PurchasedContent();
        // Each child is consumed by its reader or by skip before the next event, so the loop ends
        // on the row's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();
            // The response's field names differ from the setters: cur_id feeds the content usage
            // rule id, su_discr the content type, and isProlongation the auto-renewal flag, which
            // is read through readIntBoolean rather than readBoolean.
            if (tagName.equals("id")) {
                entity.setId(readLong(parser, tagName));
            } else if (tagName.equals("cur_id")) {
                entity.setContentUsageRuleId(readLong(parser, tagName));
            } else if (tagName.equals("usage_date")) {
                // usage_date, start_date and stop_date are all read with readUnixTime, the same
                // reader the favourite-channel parser uses for its dt field.
                entity.setUsageDate(readUnixTime(parser, tagName));
            } else if (tagName.equals("start_date")) {
                entity.setStartDate(readUnixTime(parser, tagName));
            } else if (tagName.equals("stop_date")) {
                entity.setStopDate(readUnixTime(parser, tagName));
            } else if (tagName.equals("profile_id")) {
                entity.setProfileId(readLong(parser, tagName));
            } else if (tagName.equals("packageId")) {
                entity.setPackageId(readLong(parser, tagName));
            } else if (tagName.equals("su_discr")) {
                entity.setContentType(readText(parser, tagName));
            } else if (tagName.equals("isProlongation")) {
                entity.setAutoRenewal(readIntBoolean(parser, tagName));
            } else {
                skip(parser);
            }

        }
        return entity;
    }
}
