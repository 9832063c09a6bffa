/*
 * Reads the channel catalogue from a channels_list document into Channel objects. parse wraps
 * every exception in ParserException and closes the stream in all cases. readChannelList skips
 * children until the first channels element and returns what readChannels builds from it.
 * readChannels reads each channel element with readChannel, logging and passing over any channel
 * that throws. readChannel maps each known child tag to a Channel setter and skips unknown tags.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Channel;

public class XmlChannelsParser extends XmlBasicParser implements IChannelsParser {
    /**
     * A null namespace means require compares only the event type and the local name.
     */
    private static final String ns = null;

    @Override
    public List<Channel> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readChannelList(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Channel> readChannelList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Channel> channels = new ArrayList<Channel>();

        // Precondition: the parser must be on the channels_list start tag, or require throws.
        parser.require(XmlPullParser.START_TAG, ns, "channels_list");

        // If channels_list holds no channels element, the loop runs to the closing tag and the
        // initial empty list is returned.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("channels")) {
                // The empty list created above is replaced by the list readChannels built.
                channels = readChannels(parser, name);

                // Elements after the channels list are ignored

                break;
            } else {
                skip(parser);
            }
        }

        return channels;
    }

    private List<Channel> readChannels(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        // Holds only channels that parsed without an exception, because add runs only after
        // readChannel returns.
        List<Channel> movies = new ArrayList<Channel>();

        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("channel")) {
                // One broken channel must not prevent reading the others.
                int depth = parser.getDepth();
                // depth is the channel start tag's depth, taken before readChannel consumes
                // anything, so skipToEnd knows which element to leave after an error partway
                // through.
                try {
                    movies.add(readChannel(parser, name));
                } catch (Exception ex) {
                    Log.e("XmlBasicParser", "Can't read channel", ex);
                    // After skipToEnd, the next() call in the loop moves on to the following
                    // sibling. An exception thrown by skipToEnd itself is not caught here and
                    // leaves readChannels.
                    skipToEnd(parser, depth);
                }
            } else {
                skip(parser);
            }
        }

        return movies;
    }

    /**
     * Each recognised child is read with the helper for its type: readLong for ids, version,
     * access level and time limits; readInteger for num, flags, volume and offset; readIds for
     * subjects and PID lists; and readText for strings. Tags may come in any order, and a repeated
     * tag overwrites the earlier value.
     */
    private Channel readChannel(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        // A channel missing some tags keeps those fields unset.
        Channel channel = new Channel();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("bcid")) {
                channel.setId(readLong(parser, name));
            } else if (name.equals("bcname")) {
                channel.setName(readText(parser, name));
            } else if (name.equals("bcdesc")) {
                channel.setDescription(readText(parser, name));
            } else if (name.equals("ottURL")) {
                channel.setUrl(readText(parser, name));
            } else if (name.equals("version")) {
                channel.setVersion(readLong(parser, name));
            } else if (name.equals("logo")) {
                channel.setLogo(readText(parser, name));
            } else if (name.equals("logo2")) {
                channel.setLogo2(readText(parser, name));
            } else if (name.equals("bcal")) {
                channel.setAccessLevelId(readLong(parser, name));
            } else if (name.equals("num")) {
                channel.setNum(readInteger(parser, name));
            } else if (name.equals("bceid")) {
                channel.setExternalId(readText(parser, name));
            } else if (name.equals("is_crypted")) {
                // is_crypted is read as an integer, not a boolean, and passed to setCrypted
                // unchanged.
                channel.setCrypted(readInteger(parser, name));
            } else if (name.equals("ottDvr")) {
                channel.setOttDvr(readInteger(parser, name));
            } else if (name.equals("poster")) {
                channel.setPoster(readText(parser, name));
            } else if (name.equals("subjects")) {
                channel.setSubjects(readIds(parser, name));
            } else if (name.equals("audioPIDs")) {
                channel.setAudioPIDs(readIds(parser, name));
            } else if (name.equals("subtitlePIDs")) {
                channel.setSubtitlePIDs(readIds(parser, name));
            } else if (name.equals("plOttURL")) {
                channel.setPlayListURL(readText(parser, name));
            } else if (name.equals("soundVolume")) {
                channel.setSoundVolume(readInteger(parser, name));
            } else if (name.equals("smlOttURL")) {
                channel.setSmlURL(readText(parser, name));
            } else if (name.equals("startTimeRestrictUTCsec")) {
                channel.setStartTimeRestrictUTCsec(readLong(parser, name));
            } else if (name.equals("endTimeRestrictUTCsec")) {
                channel.setEndTimeRestrictUTCsec(readLong(parser, name));
            } else if (name.equals("epgOffset")) {
                channel.setEpgOffset(readInteger(parser, name));
            } else if (name.equals("nPVRChannelID")) {
                channel.setnPVRChannelID(readText(parser, name));
            } else {
                // Unknown tags are consumed whole, so new server fields don't break older clients.
                skip(parser);
            }
        }

        return channel;
    }
}
