/*
 * Maps one purchase record to a Purchase. The su_discr and s_discr texts are resolved against the
 * PurchaseType and ServiceType enums. A value that does not resolve falls back to UNSUPPORTED and
 * is logged, so one unknown kind does not stop the record from being built.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchasesParser;
import tv.caldalin.android.sdk.sdp.objects.Purchase;
import tv.caldalin.android.sdk.sdp.objects.PurchaseType;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class JacksonPurchasesParser extends JacksonListParser<Purchase> implements IPurchasesParser {

	@Override
	protected Purchase parseTree(JsonNode item) {
		Purchase purchase = null;

		if (item != null && item.isNull() == false) {
			purchase = new Purchase();

			// The purchase date is converted from the "unixDate" field.
			purchase.setDate		(readUnixTime(item, "unixDate"));
			purchase.setId			(readLong(item, "su_id"));
			purchase.setContentId	(readLong(item, "c_id"));
			purchase.setDescription	(readText(item, "dsc"));

			// The default stays in place whenever valueOf throws, for example when the text is
			// null or names no constant.
			PurchaseType type = PurchaseType.UNSUPPORTED;
			try {
				// valueOf needs an exact, case-sensitive match with a constant name.
				type = PurchaseType.valueOf(readText(item, "su_discr"));
			} catch (Exception ignore) { Log.e("parser", "unsupported purchase type: " + readText(item, "type")); }
			purchase.setType		(type);
			purchase.setDoneeAccount(readText(item, "doneeAccount"));
			purchase.setDoneeProfileId(readLong(item, "doneeProfile"));
			// The content type id is taken from "s_id", next to the service discriminator
			// "s_discr".
			purchase.setContentTypeId(readLong(item, "s_id"));

			ServiceType serviceType = ServiceType.UNSUPPORTED;
			try {
				serviceType = ServiceType.valueOf(readText(item, "s_discr"));
			} catch (Exception ignore) { Log.e("parser", "unsupported service type: " + readText(item, "type")); }
			purchase.setServiceType	(serviceType);

			purchase.setPrice		(readLong(item, "price"));
			purchase.setPaymentId	(readLong(item, "paymentId"));

		}

		return purchase;
	}

	@Override
	public String getMainField() {
		// Purchases are read from the "rows" field.
		return "rows";
	}


}
