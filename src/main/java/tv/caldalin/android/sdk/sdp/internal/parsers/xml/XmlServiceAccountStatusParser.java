/*
 * Reads a service account status out of an XML response. parse gets a pull parser from the stream,
 * readRows finds the first row element inside the rows root, and readRow copies that row's known
 * children into a ServiceAccountStatus. Whatever goes wrong on the way, including a rows element
 * with no row, reaches the caller as a ParserException, and the stream is closed in every case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;

public class XmlServiceAccountStatusParser extends XmlBasicParser implements IServiceAccountStatusParser {

    /**
     * Passed as the namespace to require; null makes that check accept any namespace, so only the
     * tag name is compared.
     */
    private static final String ns = null;

    @Override
    public ServiceAccountStatus parse(InputStream aStream) throws ParserException {
        try {
            // readRows then requires the parser to stand on the rows start tag, so the helper must
            // leave it exactly there.
            XmlPullParser xmlParser = getParserAndSkipFirstTag(aStream);
            return readRows(xmlParser);
        } catch (Exception e) {
            throw new ParserException(e);
        } finally {
            IOUtils.closeQuietly(aStream);
        }
    }

    private ServiceAccountStatus readRows(XmlPullParser aParser) throws XmlPullParserException, IOException {
        ServiceAccountStatus status = null;
        aParser.require(XmlPullParser.START_TAG, ns, "rows");
        while (true) {
            // The first END_TAG seen here is taken as the close of rows, which holds only while
            // readRow and skip each leave the parser on the end tag of the element they consumed.
            if (aParser.next() == XmlPullParser.END_TAG) {
                break;
            }
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("row")) {
                // Only the first row counts: once it is read the loop stops, so a second row in
                // the same response is never looked at.
                status = readRow(aParser, name);
                break;
            } else {
                skip(aParser);
            }
        }
        // A rows element with no row child, for example an empty rows element, ends here; parse
        // turns this IllegalStateException into a ParserException.
        if (status == null) {
            throw new IllegalStateException();
        }
        return status;
    }

    private ServiceAccountStatus readRow(XmlPullParser aParser, String aTagName) throws XmlPullParserException, IOException {
        aParser.require(XmlPullParser.START_TAG, ns, aTagName);
        ServiceAccountStatus status = new ServiceAccountStatus();
        // Children are matched by name, so their order does not matter; a child that appears twice
        // overwrites the earlier value, since its setter is simply called again.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = aParser.getName();
            if (name.equals("statusId")) {
                status.setId(readLong(aParser, name));
            } else if (name.equals("statusName")) {
                status.setName(readText(aParser, name));
            } else if (name.equals("statusExternalId")) {
                status.setExternalId(readText(aParser, name));
            } else if (name.equals("reason")) {
                status.setReason(readText(aParser, name));
            } else if (name.equals("po_changed")) {
                status.setProductOfferChanged(readIntBoolean(aParser, name));
            } else if (name.equals("isOss")) {
                status.setOss(readIntBoolean(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return status;
    }

}
