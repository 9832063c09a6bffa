/*
 * Reads a single GeoLocation from the "rows" field through the JacksonSingleParser base. parseTree
 * copies the "curMrf" text and the current location and sub-location ids.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IGeoLocationParser;
import tv.caldalin.android.sdk.sdp.objects.GeoLocation;

public class JacksonGeoLocationParser extends JacksonSingleParser<GeoLocation> implements IGeoLocationParser {

    @Override
    protected GeoLocation parseTree(JsonNode node) {
        // A missing or JSON-null node gives null rather than an empty GeoLocation.
        if ((node == null) || node.isNull()) {
            return null;
        }
        GeoLocation geoLocation = new GeoLocation();
        geoLocation.setCurMrf(readText(node, "curMrf"));
        geoLocation.setCurLocation(readLong(node, "curLocation"));
        geoLocation.setCurSubLocation(readLong(node, "curSubLocation"));
        return geoLocation;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

}
