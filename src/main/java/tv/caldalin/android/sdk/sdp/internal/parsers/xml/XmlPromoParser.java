/*
 * Reads Promo objects from a document whose rows root holds a promos element with promo children.
 * readRows finds the first promos element, readPromos collects each promo inside it, and readPromo
 * fills one Promo from its child elements. There is no per-promo recovery, so one element that
 * fails to read aborts the parse. Any failure reaches the caller as ParserException after the
 * stream is closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Promo;

public class XmlPromoParser extends XmlBasicParser implements IPromoParser {

    private static final String ns = null;

    @Override
    public List<Promo> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<Promo> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Promo> purchaseRules = new ArrayList<>();

        // require throws unless the parser sits on a rows start tag. The null namespace means the
        // namespace is not compared.
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Only the first promos element counts: its list replaces the empty one and the loop
            // breaks, so nothing after it inside rows is read. Elements before it are skipped, and
            // a rows element without promos yields an empty list.
            if (name.equals("promos")) {

                purchaseRules = readPromos(parser, name);

                break;

            } else {

                skip(parser);
            }
        }

        return purchaseRules;
    }

    private List<Promo> readPromos(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        List<Promo> purchaseRules = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, tagName);

        // The loop relies on readPromo and skip leaving the parser on the end tag of the element
        // they handled. Otherwise it would stop early at that inner end tag.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("promo")) {

                purchaseRules.add(readPromo(parser, name));

            } else {

                skip(parser);
            }
        }

        return purchaseRules;
    }

    private Promo readPromo(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {

        parser.require(XmlPullParser.START_TAG, ns, tagName);

        Promo promo = new Promo();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Each recognised child sets one Promo field. c_id becomes the content id, and logo
            // through logo6 go to six separate fields.
            if (name.equals("id")) {

                promo.setId( readLong(parser, name) );

            } else if (name.equals("name")) {

                promo.setName( readText(parser, name) );

            } else if (name.equals("c_id")) {

                promo.setContentId( readLong(parser, name) );

            } else if (name.equals("logo")) {

                promo.setLogo( readText(parser, name) );

            } else if (name.equals("logo2")) {

                promo.setLogo2( readText(parser, name) );

            } else if (name.equals("logo3")) {

                promo.setLogo3( readText(parser, name) );

            } else if (name.equals("logo4")) {

                promo.setLogo4( readText(parser, name) );

            } else if (name.equals("logo5")) {

                promo.setLogo5( readText(parser, name) );

            } else if (name.equals("logo6")) {

                promo.setLogo6( readText(parser, name) );

            } else if (name.equals("discr")) {

                promo.setDiscr( readText(parser, name) );

            } else if (name.equals("linkedType")) {

                promo.setLinkedType( readText(parser, name) );

            } else {

                // Unknown children are skipped so extra elements do not end the parse.
                skip(parser);
            }
        }

        return promo;
    }
}
