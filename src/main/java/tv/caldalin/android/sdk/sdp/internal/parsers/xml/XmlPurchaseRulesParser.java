/*
 * Builds a list of PurchaseRule objects from a rows document. readRows walks the row elements, and
 * readRow maps each row's cur_-prefixed children, plus id and packageId, onto one PurchaseRule.
 * Unknown elements are skipped, but one row that fails to read aborts the whole parse. That
 * failure reaches the caller as ParserException after the stream has been closed.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseRulesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;

public class XmlPurchaseRulesParser extends XmlBasicParser implements IPurchaseRulesParser {

    private static final String ns = null;

    @Override
    public List<PurchaseRule> parse(InputStream in) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);

            return readRows(parser);
        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private List<PurchaseRule> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<PurchaseRule> purchaseRules = new ArrayList<>();

        // The null namespace lets require match rows in any namespace; any other current tag
        // throws.
        parser.require(XmlPullParser.START_TAG, ns, "rows");

        // Termination depends on readRow and skip leaving the parser on the end tag of their
        // element, so that the first END_TAG seen at this level is the rows end tag.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("row")) {

                purchaseRules.add(readRow(parser, name));

            } else {

                skip(parser);

            }
        }

        return purchaseRules;
    }

    private PurchaseRule readRow(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {

        // Fields not present in a row keep their values from the PurchaseRule constructor.
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        PurchaseRule purchaseRule = new PurchaseRule();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("id")) {

                purchaseRule.setId( readLong(parser, name) );

            } else if (name.equals("cur_id")) {

                purchaseRule.setContentUsageRuleId( readLong(parser, name) );

            } else if (name.equals("cur_name")) {

                // cur_name sets the rule's name, while cur_id and cur_externalId set the two
                // content usage rule ids.
                purchaseRule.setName( readText(parser, name) );

            } else if (name.equals("cur_externalId")) {

                purchaseRule.setContentUsageRuleExternalId( readText(parser, name) );

            } else if (name.equals("cur_assetType")) {

                // Both asset type values are read with readInteger, including the one stored as
                // the external id.
                purchaseRule.setAssetTypeId( readInteger(parser, name) );

            } else if (name.equals("cur_assetTypeExt")) {

                purchaseRule.setAssetTypeExternalId( readInteger(parser, name) );

            } else if (name.equals("cur_default")) {

                // cur_default is an integer flag read through readIntBoolean.
                purchaseRule.setDefault( readIntBoolean(parser, name) );

            } else if (name.equals("cur_duration")) {

                purchaseRule.setDuration( readInteger(parser, name) );

            } else if (name.equals("cur_price")) {

                // cur_price and cur_duration are integers here, while XmlPurchasesParser reads its
                // price with readLong.
                purchaseRule.setPrice( readInteger(parser, name) );

            } else if (name.equals("packageId")) {

                purchaseRule.setPackageId( readInteger(parser, name) );

            } else {

                skip(parser);

            }
        }

        return purchaseRule;
    }
}
