/*
 * Parses the reply to a subscription request, found under result.single, into a
 * SubscriptionResponse holding a status, a message and two id lists.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.ISubscriptionResponseParser;
import tv.caldalin.android.sdk.sdp5.objects.SubscriptionResponse;

public class JacsonSubscriptionResponseParser extends JacksonSingleParser<SubscriptionResponse> implements ISubscriptionResponseParser {

	@Override
	protected SubscriptionResponse parseTree(JsonNode jsonNode) {
		SubscriptionResponse response = null;
		// A missing or JSON null node yields null.
		if (jsonNode != null && !jsonNode.isNull()) {
			response = new SubscriptionResponse();
			response.setStatus(readInteger(jsonNode, "status"));
			response.setMessage(readText(jsonNode, "message"));
			// Both id lists use readIds, each reading its own field of the same node.
			response.setDependent(readIds(jsonNode, "dependent"));
			response.setExclusive(readIds(jsonNode, "exclusive"));
		}
		return response;
	}

	@Override
	public String getMainField() {
		return "single";
	}

}
