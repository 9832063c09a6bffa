/*
 * Turns each JSON record into a SocialNetwork holding only an id, a name and an external id, all
 * read from keys prefixed with OttSNetwork_; the list handling comes from JacksonListParser.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ISocialNetworkParser;
import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;

public class JacksonSocialNetworkParser extends JacksonListParser<SocialNetwork> implements ISocialNetworkParser {

    @Override
    public String getMainField() {
        return "rows";
    }

    @Override
    protected SocialNetwork parseTree(JsonNode rec) {
        // Null or JSON-null records give null rather than an empty object.
        if (rec != null && !rec.isNull())
        {
            SocialNetwork socialNetwork = new SocialNetwork();
            socialNetwork.setId(readLong(rec, "OttSNetwork_ID"));
            socialNetwork.setName(readText(rec, "OttSNetwork_name"));
            socialNetwork.setExternalId(readText(rec, "OttSNetwork_externalId"));

            return socialNetwork;
        } else {
            return null;
        }
    }
}
