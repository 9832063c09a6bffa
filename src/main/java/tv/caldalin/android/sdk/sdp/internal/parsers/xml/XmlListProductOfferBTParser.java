/*
 * Builds a list of ProductOfferBT objects from a rows element of row children. parse gets a pull
 * parser that must then sit on the start tag of rows, and it closes the stream whatever happens.
 * readRows reads each row through readRow, which fills internalId, name, description, price and
 * message and skips other children. Failures are handled row by row: a row that throws is logged
 * and skipped, so the remaining rows are still returned. Only errors outside a row reach parse,
 * which wraps them in ParserException.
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
import tv.caldalin.android.sdk.sdp.internal.parsers.IListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;

public class XmlListProductOfferBTParser extends XmlBasicParser implements IListProductOfferBTParser {

    private static final String ns = null;

    @Override
    public List<ProductOfferBT> parse(InputStream inputStream) throws ParserException {

        try {

            XmlPullParser parser = getParserAndSkipFirstTag(inputStream);
            List<ProductOfferBT> result = readRows(parser);
            return result;

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    private List<ProductOfferBT> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        //<rows>
        List<ProductOfferBT> result = new ArrayList<ProductOfferBT>();
        parser.require(XmlPullParser.START_TAG, ns, "rows");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            if (tag.equals("row")) {
                // The depth is taken while the parser is still on the row start tag, before
                // readRow moves it. With rows at depth 2, a row has depth 3, and skipToEnd gets
                // that level rather than the level where the failure stopped.
                int depth = parser.getDepth();
                try {
                    result.add(readRow(parser, tag));
                } catch (Exception ex) {
                    // The failed row is left out of the result, and its partly filled entity is
                    // discarded.
                    Log.e("parser", "can't add productOffer", ex);
                    skipToEnd(parser, depth);
                }
            } else {
                skip(parser);
            }

        }
        return result;
    }

    private ProductOfferBT readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        ProductOfferBT entity = new ProductOfferBT();

        // Only the five listed children set fields; any other child, with its nested content, goes
        // to skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String attrubute = parser.getName();

            if (attrubute.equals("internalId")) {
                entity.setInternalId(readLong(parser, attrubute));
            } else if (attrubute.equals("name")) {
                entity.setName(readText(parser, attrubute));
            } else if (attrubute.equals("description")) {
                entity.setDescription(readText(parser, attrubute));
            } else if (attrubute.equals("price")) {
                entity.setPrice(readLong(parser, attrubute));
            } else if (attrubute.equals("message")) {
                entity.setMessage(readText(parser, attrubute));
            } else {
                skip(parser);
            }
        }

        return entity;
    }

}
