package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IInsertResponseParser;

/**
 * Reads the id of the inserted row from "IDS" under "rows", as XmlInsertResponseParser does from
 * rows/row/IDS.
 */
public class JacksonInsertResponseParser extends JacksonSingleParser<Long> implements IInsertResponseParser {

    @Override
    protected Long parseTree(JsonNode tree) {
        return (tree == null || tree.isNull()) ? null : readLong(tree, "IDS");
    }

    @Override
    public String getMainField() {
        return "rows";
    }
}
