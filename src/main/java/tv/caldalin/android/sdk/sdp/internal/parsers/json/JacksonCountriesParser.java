/*
 * Maps each element of the row field to a Dictionary with a country's Country_ID, Country_name and
 * Country_externalId; null or JSON-null elements give null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ICountriesParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonCountriesParser extends JacksonListParser<Dictionary> implements ICountriesParser {

    @Override
    protected Dictionary parseTree(JsonNode tree) {
        Dictionary result = null;
        if (tree != null && !tree.isNull()) {
            result = new Dictionary();
            result.setId(readLong(tree, "Country_ID"));
            result.setName(readText(tree, "Country_name"));
            result.setExternalId(readText(tree, "Country_externalId"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        // Country elements come from row, unlike the device parsers, which read rows.
        return "row";
    }
}
