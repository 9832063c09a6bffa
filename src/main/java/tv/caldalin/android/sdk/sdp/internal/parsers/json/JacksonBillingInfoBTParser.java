/*
 * Maps the billing-info JSON node to one BillingInfoBT, copying five keys across through the
 * inherited read helpers; getMainField names rows as the response field that holds it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;

public class JacksonBillingInfoBTParser extends JacksonSingleParser<BillingInfoBT> implements IBillingInfoBTParser {


    @Override
    protected BillingInfoBT parseTree(JsonNode tree) {
        BillingInfoBT result = null;
        // A missing or JSON-null node yields null rather than an empty BillingInfoBT.
        if (tree != null && !tree.isNull()) {
            result = new BillingInfoBT();
            result.setName(readText(tree, "name"));
            // start_account is read as Unix time, unlike balance below, which stays a plain long.
            result.setAccountCreationDate(readUnixTime(tree, "start_account"));
            result.setBalance(readLong(tree, "balance"));
            result.setTariffName(readText(tree, "tariff_name"));
            result.setBalanceMessage(readText(tree, "balance_message"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "rows";
    }
}
