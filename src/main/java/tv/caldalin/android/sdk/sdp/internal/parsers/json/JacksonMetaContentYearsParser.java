/*
 * Reads the "years" list as plain strings; asText turns each element into its text, so the number
 * 2015 becomes "2015".
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentYearsParser;

public class JacksonMetaContentYearsParser extends JacksonListParser<String> implements IMetaContentYearsParser {

    @Override
    protected String parseTree(JsonNode tree) {
        return tree == null ? null : tree.asText();
    }

    @Override
    public String getMainField() {
        return "years";
    }
}
