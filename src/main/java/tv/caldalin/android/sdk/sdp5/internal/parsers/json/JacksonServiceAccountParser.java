/*
 * Reads a service account from the object under a top-level result field, using the single-object
 * parsing of its base class. parseTree copies each account field onto a ServiceAccount and
 * converts the state text with ServiceAccountState.fromString. The nested currency object is read
 * through a small inner parser that is created anew for each call.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp5.objects.Currency;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

public class JacksonServiceAccountParser extends JacksonOneElementParser<ServiceAccount> implements IServiceAccountParser {

	@Override
	protected ServiceAccount parseTree(JsonNode jsonNode) {
		ServiceAccount serviceAccount = null;
		// A missing or JSON null node yields null.
		if (jsonNode != null && !jsonNode.isNull()) {
			serviceAccount = new ServiceAccount();
			serviceAccount.setMacAddress(readText(jsonNode, "macAddress"));
			serviceAccount.setServiceAccountNumber(readText(jsonNode, "serviceAccountNumber"));
			serviceAccount.setServiceAccountState(ServiceAccountState.fromString(readText(jsonNode, "serviceAccountState")));
			serviceAccount.setDeviceType(readText(jsonNode, "deviceType"));
			serviceAccount.setProductOfferId(readLong(jsonNode, "productOfferId"));
			serviceAccount.setLogin(readText(jsonNode, "login"));
			serviceAccount.setPassword(readText(jsonNode, "password"));
			serviceAccount.setMultiroom(readBoolean(jsonNode, "multiroom"));
			serviceAccount.setUnixtime(readLong(jsonNode, "unixtime"));
			// Uses readCurrency on this same node, so the currency comes from its currency
			// sub-field.
			serviceAccount.setCurrency(readCurrency(jsonNode, "currency"));
		}
		return serviceAccount;
	}

	@Override
	public String getMainField() {
		return "result";
	}
	
	/**
	 * Maps a currency node's name and its two code fields onto a new Currency.
	 */
	private static class JacksonCurrencyParser extends JacksonElementNodeParser<Currency> {

		@Override
		protected Currency parseElement(JsonNode jsonNode) {
			Currency currency = new Currency();
			currency.setName(readText(jsonNode, "name"));
			currency.setCurrencyStrCode(readText(jsonNode, "currencyStrCode"));
			currency.setCurrencyCode(readText(jsonNode, "currencyCode"));
			return currency;
		}
		
	}
	
	
	/**
	 * Static so parseTree can call it; each call makes a fresh inner parser and hands it the node
	 * and field name.
	 */
	public static Currency readCurrency(JsonNode node, String fieldName) {
		JacksonCurrencyParser parser = new  JacksonCurrencyParser();
		return parser.parse(node, fieldName);
	}

}
