/*
 * Reads one network configuration object from the "data" field into a NetworkConfig; a missing or
 * JSON null tree leaves the result null. The frontend and proxy URLs go through readHeadAsString
 * instead of readText, unlike the plain text fields that follow.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.INetworkConfigParser;
import tv.caldalin.android.sdk.sdp.objects.NetworkConfig;

public class JacksonNetworkConfigParser extends JacksonSingleParser<NetworkConfig> implements INetworkConfigParser {

    @Override
    protected NetworkConfig parseTree(JsonNode tree) {
        NetworkConfig networkConfig = null;

        if (tree != null && !tree.isNull()) {
            networkConfig = new NetworkConfig();

            networkConfig.setFrontendUrl(readHeadAsString(tree, "frontend"));
            networkConfig.setProxyUrl(readHeadAsString(tree, "proxy"));
            networkConfig.setDeviceType(readText(tree, "deviceType"));
            networkConfig.setHomeMrf(readText(tree, "homeMrf"));
            networkConfig.setCurMrf(readText(tree, "curMrf"));
            // The current location and sub-location are read as long ids, while the MRF fields
            // stay as text.
            networkConfig.setCurLocation(readLong(tree, "curLocation"));
            networkConfig.setCurSubLocation(readLong(tree, "curSubLocation"));
        }

        return networkConfig;
    }

    @Override
    public String getMainField() {
        return "data";
    }
}
