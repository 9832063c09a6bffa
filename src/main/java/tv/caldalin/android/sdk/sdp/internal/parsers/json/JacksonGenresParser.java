/*
 * Builds Genre objects from the "row" field of a list response, reading the
 * GenreDictionary_-prefixed keys of each record. JacksonListParser drives the stream.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IGenresParser;
import tv.caldalin.android.sdk.sdp.objects.Genre;

public class JacksonGenresParser extends JacksonListParser<Genre> implements IGenresParser {

    @Override
    protected Genre parseTree(JsonNode node) {
        if ((node == null) || node.isNull()) {
            return null;
        }
        Genre genre = new Genre();
        genre.setId(readLong(node, "GenreDictionary_ID"));
        genre.setName(readText(node, "GenreDictionary_name"));
        genre.setExternalId(readText(node, "GenreDictionary_externalId"));
        return genre;
    }

    @Override
    public String getMainField() {
        // This is the singular "row", unlike the "rows" used by other parsers. A mismatch leaves
        // the list empty, because the field is then logged as unprocessed.
        return "row";
    }

}
