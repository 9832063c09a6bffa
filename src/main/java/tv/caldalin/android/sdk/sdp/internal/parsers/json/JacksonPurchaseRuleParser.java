/*
 * Converts one JSON record into a PurchaseRule built from the content-usage-rule fields (the
 * "cur_" prefixed keys) and the package id.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseRulesParser;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;

public class JacksonPurchaseRuleParser extends JacksonListParser<PurchaseRule> implements IPurchaseRulesParser {


	@Override
	protected PurchaseRule parseTree(JsonNode item) {
		// Stays null when the node is missing or a JSON null.
		PurchaseRule rule = null;

		if (item != null  && item.isNull() == false) {
			rule = new PurchaseRule();

			rule.setId(readLong(item, "id"));
			rule.setContentUsageRuleId(readLong(item, "cur_id"));
			// The rule name comes from "cur_name", and its external id is text even though the
			// asset-type ids are read as integers.
			rule.setName(readText(item, "cur_name"));
			rule.setContentUsageRuleExternalId(readText(item, "cur_externalId"));
			rule.setAssetTypeId(readInteger(item, "cur_assetType"));
			rule.setAssetTypeExternalId(readInteger(item, "cur_assetTypeExt"));
			// cur_default is read through readIntBoolean, not readBoolean.
			rule.setDefault(readIntBoolean(item, "cur_default"));
			rule.setDuration(readInteger(item, "cur_duration"));
			rule.setPrice(readInteger(item, "cur_price"));
			rule.setPackageId(readInteger(item, "packageId"));

		}

		return rule;
	}

	@Override
	public String getMainField() {
		// Rules are read from the "row" field.
		return "row";
	}

}
