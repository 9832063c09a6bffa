/*
 * parseTree maps one JSON object to a Dictionary with id, name, external id and sort order, and
 * getMainField returns "row" for the JacksonListParser base class.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IAwardNominationTypesParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonAwardNominationTypesParser extends JacksonListParser<Dictionary>
        implements IAwardNominationTypesParser {
    @Override
    protected Dictionary parseTree(JsonNode objNode) {
        // A null or JSON-null node gives null rather than an empty Dictionary; missing fields stay
        // null, not zero or empty text.
        if (objNode == null || objNode.isNull()) {
            return null;
        }
        Dictionary obj = new Dictionary();
        obj.setId(readLong(objNode, "AwardNominationType_ID"));
        obj.setName(readText(objNode, "AwardNominationType_name"));
        obj.setExternalId(readText(objNode, "AwardNominationType_externalId"));
        obj.setSortOrder(readInteger(objNode, "AwardNominationType_sortOrder"));
        return obj;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
