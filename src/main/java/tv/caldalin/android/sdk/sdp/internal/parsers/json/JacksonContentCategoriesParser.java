/*
 * Maps each element of the row field to an MCDictionary with a category's id, name, external id,
 * description and Latin external id, using the inherited typed readers.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentCategoriesParser;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class JacksonContentCategoriesParser extends JacksonListParser<MCDictionary> implements IContentCategoriesParser {

    @Override
    protected MCDictionary parseTree(JsonNode tree) {
        MCDictionary result = null;
        // A missing or JSON-null element gives null.
        if (tree != null && !tree.isNull()) {
            result = new MCDictionary();
            // Every key carries the ContentCategory_ prefix, the same pattern the genre and rubric
            // parsers follow with their own prefixes.
            result.setId(readLong(tree, "ContentCategory_ID"));
            result.setName(readText(tree, "ContentCategory_name"));
            result.setExternalId(readText(tree, "ContentCategory_externalId"));
            result.setDescription(readText(tree, "ContentCategory_description"));
            result.setLatinExternalId(readText(tree, "ContentCategory_latinExternalId"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        // row names the response field that holds the category elements, the same field the genre
        // and rubric parsers use.
        return "row";
    }
}
