/*
 * Parses an XML list of audio PID dictionary entries. parse moves a pull parser onto the root,
 * readRows requires it to be rows and collects one AudioPIDDictionary per row child via readRow,
 * and any exception is rethrown as ParserException, with the stream passed to closeQuietly in
 * every case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.AudioPIDDictionary;

public class XmlAudioPIDsParser extends XmlBasicParser implements IAudioPIDsParser {

    private static final String ns = null;

    @Override
    public List<AudioPIDDictionary> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);
            return readRows(parser);

        } catch(Exception ex) {
            throw new ParserException(ex);

        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Unlike the access level parser, this does not read the root's code attribute, so a server
     * error response is not turned into SdpException; a message child is skipped like any other
     * unknown tag.
     */
    private List<AudioPIDDictionary> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<AudioPIDDictionary> rows = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("row")) {
                // readRow consumes the whole row and leaves the parser on the row's end tag, so
                // the next call to next moves past it.
                rows.add(readRow(parser, name));
            } else {
                skip(parser);
            }
        }
        return rows;
    }

    private AudioPIDDictionary readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        AudioPIDDictionary audioPIDDictionary = new AudioPIDDictionary();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("AudioPID_ID")) {
                audioPIDDictionary.setId(readLong(parser, name));

            } else if (name.equals("AudioPID_name")) {
                audioPIDDictionary.setName(readText(parser, name));

            } else if (name.equals("AudioPID_PID")) {
                // The PID is kept as text rather than parsed as a number, so whatever format the
                // response uses is passed through unchanged.
                audioPIDDictionary.setPid(readText(parser, name));

            } else {
                skip(parser);
            }
        }
        return audioPIDDictionary;
    }
}
