/*
 * Reads a user's profile details from an XML response. parse gets a pull parser from the stream,
 * readRows finds the first network element inside the data root, and readRow copies its name, sex,
 * birthday, phone and address children into a UserInfo. A missing network element and any failure
 * while reading it both surface as an IllegalArgumentException, which parse wraps in a
 * ParserException like every other error; the stream is closed on all paths.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IUserInfoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.UserInfo;

public class XmlUserInfoParser extends XmlBasicParser implements IUserInfoParser {

    /**
     * A null namespace lets require compare only the tag name.
     */
    private static final String ns = null;

    @Override
    public UserInfo parse(InputStream aStream) throws ParserException {
        try {
            XmlPullParser xmlParser = getParserAndSkipFirstTag(aStream);
            return readRows(xmlParser);
        } catch (Exception e) {
            throw new ParserException(e);
        } finally {
            IOUtils.closeQuietly(aStream);
        }
    }

    private UserInfo readRows(XmlPullParser aParser) throws XmlPullParserException, IOException {
        UserInfo info = null;
        // The root must be data, or require throws before any child is examined.
        aParser.require(XmlPullParser.START_TAG, ns, "data");
        while (true) {
            if (aParser.next() == XmlPullParser.END_TAG) {
                break;
            }
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = aParser.getName();
            if (name.equals("network")) {
                try {
                    info = readRow(aParser, name);
                } catch (Exception e) {
                    // Any failure inside the network element, such as a malformed child, is
                    // replaced by the same message as a missing tag, and the original exception is
                    // not attached as its cause.
                    throw new IllegalArgumentException("Missing network tag");
                }
                break;
            } else {
                skip(aParser);
            }
        }
        // Reached when data ends without a network child, for example a data element holding only
        // an unrelated tag.
        if (info == null) {
            throw new IllegalArgumentException("Missing network tag");
        }
        return info;
    }

    private UserInfo readRow(XmlPullParser aParser, String aTagName) throws XmlPullParserException, IOException, ParserException, ParseException {
        aParser.require(XmlPullParser.START_TAG, ns, aTagName);
        UserInfo info = new UserInfo();
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = aParser.getName();
            if (name.equals("surname")) {
                info.setSurname(readText(aParser, name));
            } else if (name.equals("name")) {
                info.setName(readText(aParser, name));
            } else if (name.equals("middleName")) {
                info.setMiddleName(readText(aParser, name));
            } else if (name.equals("sex")) {
                info.setSex(readText(aParser, name));
            } else if (name.equals("birthday")) {
                // birthday is kept as raw text; no date parsing happens here.
                info.setBirthday(readText(aParser, name));
            } else if (name.equals("phoneNumber")) {
                info.setPhoneNumber(readText(aParser, name));
            } else if (name.equals("address")) {
                info.setAddress(readText(aParser, name));
            } else {
                skip(aParser);
            }
        }
        return info;
    }

}
