package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;

public class JacksonAccessLevelDictionaryParser extends JacksonListParser<AccessLevelDictionary>
        implements IAccessLevelDictionaryParser {
    /**
     * A null or JSON-null node gives null. The restrict times stay raw second counts read with readLong and are
     * not turned into Date. Any field that is missing or JSON null stays null rather than zero.
     */
    @Override
    protected AccessLevelDictionary parseTree(JsonNode objNode) {
        if (objNode == null || objNode.isNull()) {
            return null;
        }
        AccessLevelDictionary obj = new AccessLevelDictionary();
        obj.setId(readLong(objNode, "AccessLevelDictionary_ID"));
        obj.setName(readText(objNode, "AccessLevelDictionary_name"));
        obj.setSortOrder(readInteger(objNode, "AccessLevelDictionary_sortOrder"));
        obj.setStartTimeRestrictUTCsec(readLong(objNode, "AccessLevelDictionary_startTimeRestrictUTCsec"));
        obj.setEndTimeRestrictUTCsec(readLong(objNode, "AccessLevelDictionary_endTimeRestrictUTCsec"));
        return obj;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
