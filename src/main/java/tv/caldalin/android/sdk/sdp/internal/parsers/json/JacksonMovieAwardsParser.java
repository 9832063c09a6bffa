/*
 * Turns each row of a movie-awards dictionary response into a Dictionary, reading id, name,
 * external id and sort order from keys prefixed "MovieAward_". A JSON null row gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieAwardsParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;

public class JacksonMovieAwardsParser extends JacksonListParser<Dictionary> implements IMovieAwardsParser {

    @Override
    protected Dictionary parseTree(JsonNode tree) {

        if (tree == null || tree.isNull()) {
            return null;
        }

        Dictionary dictionary = new Dictionary();

        dictionary.setId(readLong(tree, "MovieAward_ID"));
        dictionary.setName(readText(tree, "MovieAward_name"));
        dictionary.setExternalId(readText(tree, "MovieAward_externalId"));
        dictionary.setSortOrder(readInteger(tree, "MovieAward_sortOrder"));

        return dictionary;
    }

    @Override
    public String getMainField() {
        // The professions parser uses the same "row" key; only the key prefixes inside each row
        // differ.
        return "row";
    }
}
