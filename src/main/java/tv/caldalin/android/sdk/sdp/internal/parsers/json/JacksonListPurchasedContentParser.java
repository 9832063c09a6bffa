/*
 * Turns each record of the "rows" list into a PurchasedContent. It copies ids, the usage, start
 * and stop times read by readUnixTime, and the renewal flag, while JacksonListParser drives the
 * stream.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

public class JacksonListPurchasedContentParser extends JacksonListParser<PurchasedContent> implements
        IListPurchasedContentParser {

    @Override
    protected PurchasedContent parseTree(JsonNode node) {
        // JSON null elements give null and are left out of the list.
        if ((node == null) || node.isNull()) {
            return null;
        }

        PurchasedContent purchasedContent = new PurchasedContent();
        purchasedContent.setId(readLong(node, "id"));
        // Several keys differ from the property names: "cur_id" feeds the content usage rule id,
        // "su_discr" the content type, and "isProlongation" the auto-renewal flag.
        purchasedContent.setContentUsageRuleId(readLong(node, "cur_id"));
        purchasedContent.setUsageDate(readUnixTime(node, "usage_date"));
        purchasedContent.setStartDate(readUnixTime(node, "start_date"));
        purchasedContent.setStopDate(readUnixTime(node, "stop_date"));
        purchasedContent.setProfileId(readLong(node, "profile_id"));
        purchasedContent.setPackageId(readLong(node, "packageId"));
        purchasedContent.setContentType(readText(node, "su_discr"));
        purchasedContent.setAutoRenewal(readIntBoolean(node, "isProlongation"));
        return purchasedContent;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

}
