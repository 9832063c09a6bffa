/*
 * Builds a Reason with its id, name, description and external id from one JSON record, or returns
 * null for a missing node.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IReasonParser;
import tv.caldalin.android.sdk.sdp.objects.Reason;

public class JacksonReasonParser extends JacksonListParser<Reason> implements IReasonParser {

	@Override
	protected Reason parseTree(JsonNode item) {
		// A missing node or a JSON null leaves this null, which is then returned.
		Reason reason = null; 

		if (item != null && item.isNull() == false) {
			reason = new Reason();
			// The keys use the "Reason_" prefix with a capital R.
			reason.setId(readLong(item, "Reason_ID"));
			reason.setName(readText(item, "Reason_name"));
			reason.setDescription(readText(item, "Reason_description"));
			reason.setExternalId(readText(item, "Reason_externalId"));
		}

		return reason;
	}

	@Override
	public String getMainField() {
		// Reasons are read from the "row" field.
		return "row";
	}

}
