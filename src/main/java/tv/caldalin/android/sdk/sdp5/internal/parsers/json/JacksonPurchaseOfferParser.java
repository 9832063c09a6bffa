/*
 * Maps purchase offer nodes onto PurchaseOffer objects and tells the list-parsing base class to
 * look under the field named list.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IListPurchaseOfferParser;
import tv.caldalin.android.sdk.sdp5.objects.PurchaseOffer;

public class JacksonPurchaseOfferParser extends JacksonListParser<PurchaseOffer> implements IListPurchaseOfferParser {

	@Override
	protected PurchaseOffer parseTree(JsonNode jsonNode) {
		PurchaseOffer purchaseOffer = null;
		// A missing or JSON null node gives null, so no offer with unset fields is built.
		if (jsonNode != null && !jsonNode.isNull()) {
			purchaseOffer = new PurchaseOffer();
			purchaseOffer.setId(readLong(jsonNode, "id"));
			purchaseOffer.setName(readText(jsonNode, "name"));
			purchaseOffer.setType(readText(jsonNode, "type"));
			purchaseOffer.setServiceId(readLong(jsonNode, "serviceId"));
			// Price alone is read as an integer, while id, serviceId and duration are read as
			// longs.
			purchaseOffer.setPrice(readInteger(jsonNode, "price"));
			purchaseOffer.setDuration(readLong(jsonNode, "duration"));
			purchaseOffer.setEst(readBoolean(jsonNode, "est"));
		}
		return purchaseOffer;
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
