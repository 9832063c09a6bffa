/*
 * Maps each element of the row field to an MCDictionary with a rubric's id, name, external id,
 * sort order and Latin external id, using the inherited typed readers.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRubricsParser;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;

public class JacksonContentRubricsParser extends JacksonListParser<MCDictionary> implements IContentRubricsParser {

    @Override
    protected MCDictionary parseTree(JsonNode tree) {
        MCDictionary result = null;
        // A missing or JSON-null element gives null.
        // Rubrics carry a sort order and Latin external id but no description.
        if (tree != null && !tree.isNull()) {
            result = new MCDictionary();
            // Each key carries the ContentRubric_ prefix, matching the pattern of the category and
            // genre parsers.
            result.setId(readLong(tree, "ContentRubric_ID"));
            result.setName(readText(tree, "ContentRubric_name"));
            result.setExternalId(readText(tree, "ContentRubric_externalId"));
            result.setSortOrder(readInteger(tree, "ContentRubric_sortOrder"));
            result.setLatinExternalId(readText(tree, "ContentRubric_latinExternalId"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        // row names the response field that holds the rubric elements.
        return "row";
    }
}
