/*
 * Maps subscription option nodes onto SubscribeOption objects and names list as the main field for
 * the list-parsing base class.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IListSubscribeOptionParser;
import tv.caldalin.android.sdk.sdp5.objects.SubscribeOption;

public class JacksonSubscribeOptionsParser extends JacksonListParser<SubscribeOption> implements IListSubscribeOptionParser {

	@Override
	protected SubscribeOption parseTree(JsonNode jsonNode) {
		SubscribeOption subscribeOption = null;
		// A missing or JSON null node yields null.
		if (jsonNode != null && !jsonNode.isNull()) {
			subscribeOption = new SubscribeOption();
			subscribeOption.setId(readLong(jsonNode, "id"));
			subscribeOption.setName(readText(jsonNode, "name"));
			// The description comes from the short field name dsc.
			subscribeOption.setDescription(readText(jsonNode, "dsc"));
			subscribeOption.setType(readText(jsonNode, "type"));
			subscribeOption.setPrice(readInteger(jsonNode, "price"));
			// stopDate goes through readUnixTime rather than the plain long reader used for id.
			subscribeOption.setStopDate(readUnixTime(jsonNode, "stopDate"));
		}
		return subscribeOption;
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
