/*
 * Turns a rows document of purchase records into Purchase objects. readPurchasedContentList walks
 * the row elements, and readRow maps each child element onto one Purchase field. The two type
 * elements, su_discr and s_discr, are matched against PurchaseType and ServiceType constant names
 * and fall back to UNSUPPORTED instead of failing. Any other error aborts the parse as
 * ParserException, and the stream is closed in every case.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchasesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Purchase;
import tv.caldalin.android.sdk.sdp.objects.PurchaseType;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class XmlPurchasesParser extends XmlBasicParser implements IPurchasesParser {

    private static final String ns = null;

    @Override
    public List<Purchase> parse(InputStream in) throws ParserException {
        try {

            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readPurchasedContentList(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Purchase> readPurchasedContentList(XmlPullParser parser) throws XmlPullParserException, IOException {

        List<Purchase> purchaseList = new ArrayList<>();

        // require throws unless the current tag is rows; the null namespace skips the namespace
        // check.
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("row")) {

                // There is no per-row recovery, so one malformed row fails the whole list.
                purchaseList.add(readRow(parser, name));

            } else {

                skip(parser);
            }
        }

        return purchaseList;
    }

    private Purchase readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        Purchase purchase = new Purchase();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("unixDate")) {

                // unixDate is read with readUnixTime and becomes the purchase date. su_id is the
                // purchase id and c_id the content id.
                purchase.setDate( readUnixTime(parser, name) );

            } else if (name.equals("su_id")) {

                purchase.setId( readLong(parser, name) );

            } else if (name.equals("c_id")) {

                purchase.setContentId( readLong(parser, name) );

            } else if (name.equals("dsc")) {

                purchase.setDescription( readText(parser, name) );

            } else if (name.equals("su_discr")) {

                // UNSUPPORTED is assigned first so that it remains when valueOf rejects the text.
                PurchaseType purchaseType = PurchaseType.UNSUPPORTED;

                String type = readText(parser, name);

                try {

                    // valueOf needs an exact, case-sensitive constant name. For example, "abc"
                    // throws IllegalArgumentException and a null text throws NullPointerException;
                    // in both cases the raw value is logged and UNSUPPORTED is kept.
                    purchaseType = PurchaseType.valueOf(type);

                } catch (Exception e) {
                    Log.e("parser", "unsupported purchase type: " + type);
                }

                purchase.setType(purchaseType);

            } else if (name.equals("doneeAccount")) {

                purchase.setDoneeAccount( readText(parser, name) );

            } else if (name.equals("doneeProfile")) {

                purchase.setDoneeProfileId( readLong(parser, name) );

            } else if (name.equals("s_id")) {

                // s_id is stored as the content type id, while s_discr below becomes the service
                // type.
                purchase.setContentTypeId( readLong(parser, name) );

            } else if (name.equals("s_discr")) {

                // This uses the same fallback as su_discr: an unknown or missing service type is
                // logged and stored as UNSUPPORTED.
                ServiceType serviceType = ServiceType.UNSUPPORTED;

                String type = readText(parser, name);

                try {

                    serviceType = ServiceType.valueOf(type);

                } catch (Exception e) {
                    Log.e("parser", "unsupported service type: " + type);
                }

                purchase.setServiceType(serviceType);

            } else if (name.equals("price")) {

                // price and paymentId are read as longs.
                purchase.setPrice( readLong(parser, name) );

            } else if (name.equals("paymentId")) {

                purchase.setPaymentId( readLong(parser, name) );

            } else {

                skip(parser);

            }
        }

        return purchase;
    }
}
