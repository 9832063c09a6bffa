/*
 * Maps a single JSON record to one ServiceAccount through the single-object base parser. It reads
 * account numbers, state, location and session data, provider and offer ids, network-log address,
 * a set of flags, and a server time given both as a datetime string and as a unix time.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.ParseException;

import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

public class JacksonServiceAccountParser extends JacksonSingleParser<ServiceAccount> implements IServiceAccountParser {

	@Override
	protected ServiceAccount parseTree(JsonNode item) {
		// Stays null when the node is missing or a JSON null.
		ServiceAccount serviceAccount = null; 

		if (item != null && item.isNull() == false) {
			serviceAccount = new ServiceAccount(); 
			
			serviceAccount.setServiceAccountNumber			(readText(item, "serviceAccountNumber"));
			serviceAccount.setSecondaryServiceAccountNumber	(readText(item, "secondaryServiceAccountNumber"));
			// The state text is turned into a ServiceAccountState by fromString, not by valueOf.
			serviceAccount.setServiceAccountState			(ServiceAccountState.fromString(readText(item, "state")));
			serviceAccount.setLocationId					(readLong(item, "locationId"));
			
			// Only a ParseException from the datetime string is swallowed, so a bad or unparseable
			// value leaves datetime unset and reading carries on with the remaining fields.
			try {
				serviceAccount.setDatetime					(DateUtils.parseSdpDateTime(readText(item, "datetime")));
			} catch (ParseException ignored) {}
			
			serviceAccount.setActivationNumber				(readText(item, "activationNumber"));
			serviceAccount.setPin							(readText(item, "pin"));
			serviceAccount.setBackendVersion				(readText(item, "backend_version"));
			serviceAccount.setSessionId						(readText(item, "sessionId"));
			serviceAccount.setProductOfferId				(readLong(item, "productOfferId"));
			serviceAccount.setProviderId					(readLong(item, "providerId"));
			serviceAccount.setTerminalType					(readText(item, "terminalType"));
			serviceAccount.setResourceId					(readText(item, "resourceId"));
			// multiroom goes through readBoolean, while isOss, isHomeGroup and isOfferConfirmed
			// below go through readIntBoolean.
			serviceAccount.setMultiroom						(readBoolean(item, "multiroom"));
			
			serviceAccount.setNotificationLocationId		(readLong(item, "notificationLocationId"));
			serviceAccount.setOss							(readIntBoolean(item, "isOss"));
			serviceAccount.setZabavaLogin					(readText(item, "zabavaLogin"));
			serviceAccount.setNetLogIP						(readText(item, "netLogIP"));
			// The network-log port is read as an integer and its IP as text.
			serviceAccount.setNetLogPort					(readInteger(item, "netLogPort"));
			serviceAccount.setHomeGroup						(readIntBoolean(item, "isHomeGroup"));
			serviceAccount.setAccountType					(readText(item, "accountType"));
			serviceAccount.setOfferConfirmed 				(readIntBoolean(item, "isOfferConfirmed"));

			serviceAccount.setReason						(readText(item, "reason"));
			// unixtime is kept as a raw long, next to the datetime string parsed above.
			serviceAccount.setUnixtime						(readLong(item, "unixtime"));
			serviceAccount.setNetworkTypeId					(readLong(item, "networkTypeId"));
		}

		return serviceAccount; 
	}

	@Override
	public String getMainField() {
		// The account record is read from the "rows" field.
		return "rows";
	}

}
