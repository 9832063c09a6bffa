/*
 * Turns a billing-info XML response into one BillingInfoBT, or into an SdpException when the
 * server reports an error. parse gets a pull parser from the base class, and readRows checks the
 * code attribute on the rows element. When the code is 0, readRows hands the first row element to
 * readRow, which fills the object field by field. Any other code collects the message text and
 * throws. The input stream is closed whether parsing returns or throws.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;

public class XmlBillingInfoBTParser extends XmlBasicParser implements IBillingInfoBTParser {
    /**
     * A null namespace is passed to require and getAttributeValue, so elements and attributes are
     * matched by local name only.
     */
    private static final String ns = null;

    @Override
    public BillingInfoBT parse(InputStream in) throws ParserException, SdpException {
        // Only XML and I/O failures are wrapped in ParserException. SdpException and unchecked
        // exceptions from readRows reach the caller as they are, such as the NumberFormatException
        // from a missing code attribute.
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (XmlPullParserException ex) {
            throw new ParserException(ex);
        } catch (IOException ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private BillingInfoBT readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {
        // Precondition: the parser must already sit on the rows start tag, or require throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        String codeStr = parser.getAttributeValue(ns, "code");
        // The code attribute picks the branch: code="0" reads a row, and code="7" ends in
        // SdpException(7, message). If the attribute is absent or not a number, parseInt throws
        // NumberFormatException.
        Integer code = Integer.parseInt(codeStr);
        String message = null;

        if (code == 0) {
            // Only the first child element matters: a row returns at once and any other element
            // throws. Text and whitespace events are passed over.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if (name.equals("row")) {
                    return readRow(parser);
                } else {
                    throw new IllegalArgumentException("Missing row tag");
                }
            }

            // Reached when rows closes without any child element, that is, an empty success
            // response.
            throw new IllegalArgumentException("Wrong xml");
        } else {

            // Every child element here must be message; if several appear, the last one's text is
            // kept.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if (name.equals("message")) {
                    message = readText(parser, name);
                } else {
                    throw new IllegalArgumentException("Missing message tag");
                }
            }


            // Thrown even when no message element was present, in which case the message is null.
            throw new SdpException(code, message);
        }
    }

    /**
     * Unknown child elements are skipped, so extra server fields don't break parsing. Fields that
     * never appear are left as a new BillingInfoBT has them.
     */
    private BillingInfoBT readRow(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "row");

        BillingInfoBT billingInfo = new BillingInfoBT();

        // The loop stops at the next END_TAG event. It relies on each read helper and on skip
        // consuming its child up to the child's end tag, so that this event is the row's own end
        // tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("name")) {
                billingInfo.setName(readText(parser, name));
            } else if (name.equals("start_account")) {
                billingInfo.setAccountCreationDate(readUnixTime(parser, name));
            } else if (name.equals("balance")) {
                billingInfo.setBalance(readLong(parser, name));
            } else if (name.equals("tariff_name")) {
                billingInfo.setTariffName(readText(parser, name));
            } else if (name.equals("balance_message")) {
                billingInfo.setBalanceMessage(readText(parser, name));
            } else {
                skip(parser);
            }
        }

        return billingInfo;
    }
}
