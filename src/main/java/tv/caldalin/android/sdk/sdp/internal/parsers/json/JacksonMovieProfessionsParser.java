/*
 * Turns each row of a movie-professions dictionary into a Dictionary, reading id, name, external
 * id and sort order from keys prefixed "MovieProfession_". A JSON null row gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieProfessionsParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonMovieProfessionsParser extends JacksonListParser<Dictionary> implements IMovieProfessionsParser {

    @Override
    protected Dictionary parseTree(JsonNode tree) {
        if (tree == null || tree.isNull()) {
            return null;
        }

        Dictionary dictionary = new Dictionary();

        dictionary.setId(readLong(tree, "MovieProfession_ID"));
        dictionary.setName(readText(tree, "MovieProfession_name"));
        dictionary.setExternalId(readText(tree, "MovieProfession_externalId"));
        dictionary.setSortOrder(readInteger(tree, "MovieProfession_sortOrder"));

        return dictionary;
    }

    @Override
    public String getMainField() {
        // The awards parser uses the same "row" key, so which parser to use depends on the
        // request, not on the response shape.
        return "row";
    }
}
