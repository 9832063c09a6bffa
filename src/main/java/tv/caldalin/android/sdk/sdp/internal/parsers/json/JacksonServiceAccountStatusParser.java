/*
 * Maps a single JSON record to a ServiceAccountStatus holding the status id, name, external id and
 * reason, plus two flags read with readIntBoolean.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;

public class JacksonServiceAccountStatusParser extends JacksonSingleParser<ServiceAccountStatus> implements IServiceAccountStatusParser {

	@Override
	protected ServiceAccountStatus parseTree(JsonNode item) {
		// Both branches below assign this, so it is declared without a starting value.
		ServiceAccountStatus serviceAccountStatus;
		
		if (item != null && item.isNull() == false) {
			serviceAccountStatus = new ServiceAccountStatus(); 
			
			serviceAccountStatus.setId					(readLong		(item, "statusId"));
			serviceAccountStatus.setName				(readText		(item, "statusName"));
			serviceAccountStatus.setExternalId			(readText		(item, "statusExternalId"));
			serviceAccountStatus.setReason				(readText		(item, "reason"));
			// po_changed is stored as the product-offer-changed flag.
			serviceAccountStatus.setProductOfferChanged (readIntBoolean	(item, "po_changed"));
			serviceAccountStatus.setOss					(readIntBoolean	(item, "isOss"));
		}
		else {
			// A missing node or a JSON null gives a null result, not an empty status.
			serviceAccountStatus = null;
		}
		
		return serviceAccountStatus;
	}

	@Override
	public String getMainField() {
		// The status is read from the "rows" field.
		return "rows";
	}
}
