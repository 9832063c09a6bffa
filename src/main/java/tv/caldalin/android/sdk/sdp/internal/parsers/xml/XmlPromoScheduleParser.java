/*
 * Turns a promo_schedules document into PromoSchedule objects. readRows walks each promo_schedule
 * element, and readRow maps its children onto one PromoSchedule. Dates go through readUnixTime,
 * counts and offsets through readInteger, and the nested promos, p_offers and res_specs lists
 * through readIds and readNames. Any failure, even in one entry, aborts the parse as
 * ParserException, and the stream is closed either way.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.PromoSchedule;

public class XmlPromoScheduleParser extends XmlBasicParser implements IPromoScheduleParser {

    private static final String ns = null;

    @Override
    public List<PromoSchedule> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<PromoSchedule> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<PromoSchedule> promoScheduleList = new ArrayList<>();

        // The root here is promo_schedules, not rows, and require throws if the element reached
        // after the skipped tag has another name.
        parser.require(XmlPullParser.START_TAG, ns, "promo_schedules");

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("promo_schedule")) {

                // There is no try/catch around a single entry, so one malformed promo_schedule
                // fails the whole list.
                promoScheduleList.add(readRow(parser, name));

            } else {

                skip(parser);
            }
        }

        return promoScheduleList;
    }

    private PromoSchedule readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {

        parser.require(XmlPullParser.START_TAG, ns, tagName);

        PromoSchedule promoSchedule = new PromoSchedule();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("id")) {

                promoSchedule.setId( readLong(parser, name) );

            } else if (name.equals("name")) {

                promoSchedule.setName( readText(parser, name) );

            } else if (name.equals("startDate")) {

                // startDate and endDate are read with readUnixTime, while from_sec and to_sec
                // below stay plain integers.
                promoSchedule.setStartDate( readUnixTime(parser, name) );

            } else if (name.equals("endDate")) {

                promoSchedule.setEndDate( readUnixTime(parser, name) );

            } else if (name.equals("duration")) {

                promoSchedule.setDuration( readInteger(parser, name) );

            } else if (name.equals("from_sec")) {

                promoSchedule.setFromSec( readInteger(parser, name) );

            } else if (name.equals("to_sec")) {

                promoSchedule.setToSec( readInteger(parser, name) );

            } else if (name.equals("promos")) {

                // promos and p_offers are nested lists read as ids. Each must be consumed up to
                // its own end tag for this loop to carry on correctly.
                promoSchedule.setPromoIds( readIds(parser, name) );

            } else if (name.equals("p_offers")) {

                promoSchedule.setProductOffersIds( readIds(parser, name) );

            } else if (name.equals("res_specs")) {

                // res_specs is read as a list of names and stored as the device types.
                promoSchedule.setDeviceTypes( readNames(parser, name) );

            } else {

                skip(parser);
            }
        }

        return promoSchedule;
    }
}
