/*
 * Maps each element of the rows field to a Device with its id, UID, terminal name, device type and
 * trusted flag; null or JSON-null elements give null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp.objects.Device;

public class JacksonDeviceParser extends JacksonListParser<Device> implements IDeviceParser {

    @Override
    protected Device parseTree(JsonNode tree) {
        Device result = null;
        if (tree != null && !tree.isNull()) {
            result = new Device();
            result.setId(readLong(tree, "ID"));
            result.setUid(readText(tree, "UID"));
            result.setTerminalName(readText(tree, "terminalName"));
            result.setDeviceType(readText(tree, "deviceType"));
            // isTrustedDevice goes through readIntBoolean, the same reader the content bundle
            // parser uses for integer flags such as ir.
            result.setTrusted(readIntBoolean(tree, "isTrustedDevice"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "rows";
    }
}
