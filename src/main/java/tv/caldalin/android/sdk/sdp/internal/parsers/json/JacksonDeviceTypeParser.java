/*
 * Maps each element of the rows field to a DeviceType with its DeviceType_ID, DeviceType_name and
 * DeviceType_externalId; null or JSON-null elements give null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.objects.DeviceType;

public class JacksonDeviceTypeParser extends JacksonListParser<DeviceType> implements IDeviceTypeParser {

    @Override
    protected DeviceType parseTree(JsonNode tree) {
        DeviceType result = null;
        if (tree != null && !tree.isNull()) {
            result = new DeviceType();
            result.setId(readLong(tree, "DeviceType_ID"));
            result.setName(readText(tree, "DeviceType_name"));
            result.setExternalId(readText(tree, "DeviceType_externalId"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        // The device types are read from rows, not from row as in the other dictionary parsers.
        return "rows";
    }
}
