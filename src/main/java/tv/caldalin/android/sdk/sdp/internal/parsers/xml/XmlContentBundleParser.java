/*
 * Turns an XML stream of content bundles into a list of ContentBundle objects by walking a fixed
 * nesting: root cb_list, then the first cb element, then each bundle inside it. parse is the
 * single entry point and drives readContentBundleList, readBundles and readContentBundle in that
 * order, each one starting on its own element's start tag and working through that element's
 * children. Each child tag is matched by name and its value is converted with a typed reader from
 * XmlBasicParser, and the result is passed to a setter. Tags that are not recognised are handed to
 * skip, so the walk can carry on past them.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;

public class XmlContentBundleParser extends XmlBasicParser implements
        IContentBundleParser {
    /**
     * Passing a null namespace to require means the namespace is not checked, so only the event
     * type and tag name must match.
     */
    private static final String ns = null;

    /**
     * Any failure while reading, whether from the pull parser or a conversion, is rethrown as a
     * ParserException. The stream is closed in finally on both the success path and the error
     * path, so callers must not reuse it after this call.
     */
    @Override
    public List<ContentBundle> parse(InputStream in)
            throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readContentBundleList(parser);

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * The parser must be on the cb_list start tag, or require throws. If cb_list contains no cb
     * child, the loop ends at cb_list's end tag and an empty list is returned.
     */
    private List<ContentBundle> readContentBundleList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<ContentBundle> contentBundles = new ArrayList<ContentBundle>();

        parser.require(XmlPullParser.START_TAG, ns, "cb_list");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // Starts by looking for the entry tag
            if (name.equals("cb")) {
                contentBundles = readBundles(parser, name);
                break;
            } else {
                skip(parser);
            }
        }

        return contentBundles;
    }

    // Parses the contents of an entry.
    private List<ContentBundle> readBundles(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        // Collects one ContentBundle for each bundle child of the cb element, in document order.
        // Every other child is skipped. An empty cb element gives an empty list.
        List<ContentBundle> movies = new ArrayList<ContentBundle>();

        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("bundle")) {
                movies.add(readContentBundle(parser, name));
            } else {
                skip(parser);
            }
        }

        return movies;
    }

    private ContentBundle readContentBundle(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        ContentBundle contentBundle = null;

        parser.require(XmlPullParser.START_TAG, ns, tag);
        contentBundle = new ContentBundle();

        // The loop stops at the first END_TAG that next returns. It reaches this bundle's own end
        // tag only because every branch below (typed readers, skip and the asset parser) finishes
        // on the end tag of the child it consumed. If a tag appears twice, its setter is simply
        // called again with the later value.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("id")) {
                contentBundle.setId(readLong(parser, name));
            } else if (name.equals("name")) {
                contentBundle.setName(readText(parser, name));
            } else if (name.equals("year")) {
                contentBundle.setYear(readText(parser, name));
            } else if (name.equals("actors")) {
                contentBundle.setActors(readText(parser, name));
            } else if (name.equals("director")) {
                contentBundle.setDirector(readText(parser, name));
            } else if (name.equals("producer")) {
                contentBundle.setProducer(readText(parser, name));
            } else if (name.equals("ageLevel")) {
                contentBundle.setAgeLevel(readLong(parser, name));
            } else if (name.equals("newDays")) {
                contentBundle.setNewDays(readInteger(parser, name));
            } else if (name.equals("country")) {
                contentBundle.setCountry(readText(parser, name));
            } else if (name.equals("logo")) {
                contentBundle.setLogo(readText(parser, name));
            } else if (name.equals("logo2")) {
                contentBundle.setLogo2(readText(parser, name));
            } else if (name.equals("logo3")) {
                contentBundle.setLogo3(readText(parser, name));
            } else if (name.equals("logo4")) {
                contentBundle.setLogo4(readText(parser, name));
            } else if (name.equals("logo5")) {
                contentBundle.setLogo5(readText(parser, name));
            } else if (name.equals("al")) {
                contentBundle.setAccessLevelId(readLong(parser, name));
            } else if (name.equals("ir")) {
                contentBundle.setRecommended(readIntBoolean(parser, name));
            } else if (name.equals("sDate")) {
                contentBundle.setStartDate(readUnixTime(parser, name));
            } else if (name.equals("eDate")) {
                contentBundle.setEndDate(readUnixTime(parser, name));
            } else if (name.equals("rating")) {
                contentBundle.setRating(readFloat(parser, name));
            } else if (name.equals("imdbR")) {
                contentBundle.setImdbRating(readFloat(parser, name));
            } else if (name.equals("kinopR")) {
                contentBundle.setKinopoiskRating(readFloat(parser, name));
            } else if (name.equals("kinopId")) {
                // kinopId and rDate are consumed without setting anything on the bundle, the same
                // as an unknown tag.
                skip(parser);
            } else if (name.equals("androidId")) {
                contentBundle.setAndroidId(readText(parser, name));
            } else if (name.equals("rDate")) {
                skip(parser);
            } else if (name.equals("packages")) {
                contentBundle.setPackages(readIds(parser, name));
            } else if (name.equals("genres")) {
                contentBundle.setGenres(readIds(parser, name));
            } else if (name.equals("bundles")) {
                contentBundle.setBundles(readIds(parser, name));
            } else if (name.equals("assets")) {
                // The asset list goes to a separate XmlAssetParser, which receives both the parser
                // and this bundle. That call must leave the parser on the assets end tag, or this
                // loop would stop too early.
                XmlAssetParser assetParser = new XmlAssetParser();
                assetParser.readAssetList(parser, contentBundle);
            } else if (name.equals("audioPIDs")) {
                contentBundle.setAudioPIDs(readIds(parser, name));
            } else if (name.equals("series")) {
                contentBundle.setSeries(readIds(parser, name));
            } else if (name.equals("movies")) {
                contentBundle.setMovies(readIds(parser, name));
            } else if (name.equals("orderNumber")) {
                contentBundle.setSortKey(readInteger(parser, "orderNumber"));
            } else if (name.equals("isPurchaseAllOnly")) {
                contentBundle.setPurchaseAllOnly(readIntBoolean(parser, "isPurchaseAllOnly"));
            } else if (name.equals("startTimeRestrictUTCsec")) {
                contentBundle.setStartTimeRestrictUTCsec(readLong(parser, name));
            } else if (name.equals("endTimeRestrictUTCsec")) {
                contentBundle.setEndTimeRestrictUTCsec(readLong(parser, name));
            } else {
                // Unknown child tags are consumed whole, so adding new tags to the feed does not
                // break parsing.
                skip(parser);
            }
        }

        return contentBundle;
    }
}
