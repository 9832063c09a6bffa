/*
 * Turns each profile node into a Profile and names list as the main field for its list-parsing
 * base class.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp5.objects.Profile;

public class JacksonProfileParser extends JacksonListParser<Profile> implements IProfileParser {
	@Override
	protected Profile parseTree(JsonNode jsonNode) {
		Profile profile = null;
		// A missing or JSON null node gives null rather than a Profile with unset fields.
		if (jsonNode != null && !jsonNode.isNull()) {
			profile = new Profile();
			profile.setId(readLong(jsonNode, "id"));
			profile.setName(readText(jsonNode, "name"));
			profile.setMaxAccessLevel(readLong(jsonNode, "maxAccessLevel"));
			profile.setPin(readText(jsonNode, "pin"));
			profile.setPinEnable(readBoolean(jsonNode, "pinEnable"));
		}
		return profile;
	}
	@Override
	public String getMainField() {
		return "list";
	}
	
}
