/*
 * Maps each element of the row field to an MCDictionary with a genre's id, name, external id, sort
 * order, description and Latin external id, using the inherited typed readers.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentGenresParser;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class JacksonContentGenresParser extends JacksonListParser<MCDictionary> implements IContentGenresParser {

    @Override
    protected MCDictionary parseTree(JsonNode tree) {
        MCDictionary result = null;
        // A missing or JSON-null element gives null.
        // Unlike categories, genres also carry a sort order.
        if (tree != null && !tree.isNull()) {
            result = new MCDictionary();
            result.setId(readLong(tree, "ContentGenre_ID"));
            result.setName(readText(tree, "ContentGenre_name"));
            result.setExternalId(readText(tree, "ContentGenre_externalId"));
            // The sort order is read as an integer, while the id is read as a long.
            result.setSortOrder(readInteger(tree, "ContentGenre_sortOrder"));
            result.setDescription(readText(tree, "ContentGenre_description"));
            result.setLatinExternalId(readText(tree, "ContentGenre_latinExternalId"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        // row names the response field that holds the genre elements; each key inside an element
        // carries the ContentGenre_ prefix.
        return "row";
    }
}
