/*
 * Reads the rows field of a response as a single integer count.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ICountParser;

public class JacksonCountParser extends JacksonSingleParser<Integer> implements ICountParser {

    @Override
    protected Integer parseTree(JsonNode tree) {
        // The rows node itself is the value, so no key lookup is needed.
        return readInteger(tree);
    }

    @Override
    public String getMainField() {
        return "rows";
    }
}
