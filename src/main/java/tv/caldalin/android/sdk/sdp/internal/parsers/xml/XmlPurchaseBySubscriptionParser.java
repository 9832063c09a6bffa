/*
 * Reads the result of a purchase by subscription. The rows element carries a code attribute, and
 * code 0 means the first child element, purchases_left, holds the integer that is returned. Any
 * other code becomes an exception carrying the code and the text of the message element, with 15
 * and 3 mapped to their own exception types. SdpException passes through unchanged, other errors
 * become ParserException, and the stream is closed in every case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.PurchaseLimitExceededException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.SubscriptionNotFoundException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;

public class XmlPurchaseBySubscriptionParser extends XmlBasicParser implements IPurchaseBySubscriptionParser {

    private static final String ns = null;

    @Override
    public Integer parse(InputStream in) throws ParserException, SdpException {
        try {

            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);

        } catch (SdpException ex) {
            // This catch must stay before the general one, or SdpException would be wrapped as
            // ParserException.
            throw ex;
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private Integer readRows(XmlPullParser parser) throws XmlPullParserException, IOException, SdpException {

        parser.require(XmlPullParser.START_TAG, ns, "rows");

        String codeStr = parser.getAttributeValue(ns, "code");
        // A missing code attribute passes null to parseInt, which throws NumberFormatException;
        // parse then wraps it as ParserException.
        Integer code = Integer.parseInt(codeStr);

        String message = null;

        if (code == 0) {

            // On success the first child element decides the outcome: purchases_left returns at
            // once, any other name throws, and rows with no child element throws Wrong xml.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if( name.equals("purchases_left")) {

                    return readInteger(parser, name);

                } else {

                    throw new IllegalArgumentException("Missing row tag");
                }
            }

            throw new IllegalArgumentException("Wrong xml");

        } else {

            // On failure only message children are allowed. If several appear the last one wins,
            // and with none the exception below gets a null message.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if( name.equals("message")) {

                    message = readText(parser, name);

                } else {

                    throw new IllegalArgumentException("Missing message tag");
                }

            }
        }

        // Map known non-zero result codes to specific exceptions
        if (code.compareTo(15) == 0) {
            // For example, code="15" ends here as PurchaseLimitExceededException, code="3" as
            // SubscriptionNotFoundException, and code="7" as a plain SdpException, each with the
            // message text.
            throw new PurchaseLimitExceededException(code, message);
        } else if (code.compareTo(3) == 0) {
            throw new SubscriptionNotFoundException(code, message);
        } else {
            throw new SdpException(code, message);
        }
    }
}
