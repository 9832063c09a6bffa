/*
 * Builds an MCPerson from each element of the "mcPersons" list, copying id, name, external id and
 * version. A JSON null element gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviePersonParser;
import tv.caldalin.android.sdk.sdp.objects.MCPerson;

public class JacksonMoviePersonParser extends JacksonListParser<MCPerson> implements IMoviePersonParser {

    @Override
    protected MCPerson parseTree(JsonNode tree) {

        if (tree == null || tree.isNull()) {
            return null;
        }

        // Although the variable is named dictionary, it holds an MCPerson. Its keys carry no
        // prefix, unlike the award and profession rows.
        MCPerson dictionary = new MCPerson();

        dictionary.setId(readLong(tree, "id"));
        dictionary.setName(readText(tree, "name"));
        dictionary.setExternalId(readText(tree, "externalId"));
        dictionary.setVersion(readLong(tree, "version"));

        return dictionary;
    }

    @Override
    public String getMainField() {
        return "mcPersons";
    }
}
