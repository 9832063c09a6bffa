/*
 * Turns a profile list document into Profile objects. parse gets a pull parser from
 * getParserAndSkipFirstTag, readRows walks the row elements under rows, and readRow fills one
 * Profile per row from its child elements. A row that fails to read is logged and dropped so the
 * other rows still load. A failure outside a row aborts the whole parse as a ParserException. The
 * input stream is closed whether parsing succeeds or fails.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class XmlProfileParser extends XmlBasicParser implements IProfileParser {

    /**
     * A null namespace makes require accept the tag name in any namespace.
     */
    private static final String ns = null;

    @Override
    public List<Profile> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Profile> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Profile> profiles = new ArrayList<>();

        // Throws unless the parser sits on a rows start tag, so rows must be the element reached
        // once the first tag has been skipped.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        // The loop ends at the first END_TAG it meets. That is the rows end tag only if each
        // branch leaves the parser on the end tag of the child it handled.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("row")) {

                // Depth is captured on the row start tag so that, after a failure anywhere inside
                // the row, skipToEnd is told which level to return to before the loop goes on.
                int depth = parser.getDepth();
                try {

                    profiles.add(readRow(parser, name));

                } catch (Exception ex) {

                    // The broken row is logged and left out of the result, while rows read before
                    // and after it stay in the list.
                    Log.e("XmlBasicParser", "Can't read profile", ex);
                    skipToEnd(parser, depth);
                }

            } else {

                skip(parser);

            }
        }

        return profiles;
    }

    private Profile readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException, ParserException {

        // Each recognised child sets one field and unknown ones are skipped, so a field absent
        // from the row keeps whatever the Profile constructor gave it.
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        Profile profile = new Profile();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("id")) {

                profile.setId( readLong(parser, name) );

            } else if (name.equals("name")) {

                profile.setName( readText(parser, name) );

            } else if (name.equals("isMaster")) {

                // isMaster and the other is/enable flags go through readIntBoolean, the integer
                // form of a flag, rather than readText.
                profile.setMaster( readIntBoolean(parser, name) );

            } else if (name.equals("isCurrent")) {

                profile.setCurrent( readIntBoolean(parser, name) );

            } else if (name.equals("lastChannelId")) {

                profile.setLastChannelId( readLong(parser, name) );

            } else if (name.equals("lastAccessLevelId")) {

                profile.setLastAccessLevelId( readLong(parser, name) );

            } else if (name.equals("maxAllow")) {

                // The maxAllow element feeds the maximum permitted access level id.
                profile.setMaxPermittedAccessLevelId( readLong(parser, name) );

            } else if (name.equals("isAccessLevelPersistent")) {

                profile.setAccessLevelPersistent( readIntBoolean(parser, name) );

            } else if (name.equals("pinEnable")) {

                profile.setPinEnable( readIntBoolean(parser, name) );

            } else if (name.equals("pin")) {

                profile.setPin( readText(parser, name) );

            } else if (name.equals("lang")) {

                profile.setLang( readText(parser, name) );

            } else if (name.equals("nickName")) {

                profile.setNickName( readText(parser, name) );

            } else if (name.equals("reminders")) {

                // reminders and sort are first read as text and then converted by readReminders
                // and readChannelsSortOrder.
                profile.setReminders( readReminders( readText(parser, name) ) );

            } else if (name.equals("sort")) {

                profile.setChannelsSortOrder( readChannelsSortOrder( readText(parser, name) ) );

            } else if (name.equals("purchaseVodAllow")) {

                profile.setPurchaseVodAllow( readInteger(parser, name) );

            } else if (name.equals("isPublic")) {

                profile.setPublic( readIntBoolean(parser, name) );

            } else {

                skip(parser);

            }
        }

        return profile;
    }
}
