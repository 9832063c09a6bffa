/*
 * Maps one device JSON object to a Device, reading id, uuid (stored as uid), deviceType and
 * terminalName; a missing or JSON-null node gives null, and getMainField reports "list".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp5.objects.Device;

public class JacksonDeviceParser extends
		JacksonListParser<Device> implements
		IDeviceParser {

	@Override
	protected Device parseTree(final JsonNode objNode) {
		Device device = null;

		if (objNode != null && !objNode.isNull()) {
			device = new Device();

			device.setId(readLong(objNode,"id"));
			device.setUid(readText(objNode,"uuid"));
			device.setDeviceType(readText(objNode,"deviceType"));
			device.setTerminalName(readText(objNode,"terminalName"));
		}

		return device;
	}

	@Override
	public String getMainField() {
		return "list";
	}
}
