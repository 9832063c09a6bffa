package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentProvidersParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonContentProvidersParser extends JacksonListParser<Dictionary> implements IContentProvidersParser {

    @Override
    protected Dictionary parseTree(JsonNode tree) {
        Dictionary result = null;
        // A missing or JSON-null element gives null. Besides
        // id and name, it also gets an external id and sort order.
        if (tree != null && !tree.isNull()) {
            result = new Dictionary();
            result.setId(readLong(tree, "ContentProvider_ID"));
            result.setName(readText(tree, "ContentProvider_name"));
            result.setExternalId(readText(tree, "ContentProvider_externalId"));
            result.setSortOrder(readInteger(tree, "ContentProvider_sortOrder"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
