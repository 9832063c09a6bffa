/*
 * Maps each element of the row field to a ContentBundleGenre carrying ContentBundleGenre_ID and
 * ContentBundleGenre_name.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;

public class JacksonContentBundleGenreParser extends JacksonListParser<ContentBundleGenre> implements IContentBundleGenreParser {

    @Override
    protected ContentBundleGenre parseTree(JsonNode tree) {
        ContentBundleGenre result = null;
        // The null check keeps a null or JSON-null element from producing an empty genre object;
        // such elements give null.
        if (tree != null && !tree.isNull()) {
            result = new ContentBundleGenre();
            result.setId(readLong(tree, "ContentBundleGenre_ID"));
            result.setName(readText(tree, "ContentBundleGenre_name"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
