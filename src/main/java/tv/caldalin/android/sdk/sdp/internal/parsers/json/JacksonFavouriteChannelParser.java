/*
 * Turns favourite-channel records into FavouriteChannel objects. The JacksonNestedListParser base
 * is given "rows" as the main field and "items" as the nested field name to find them, and
 * parseTree maps each record.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IFavouriteChannelListParser;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;

public class JacksonFavouriteChannelParser extends JacksonNestedListParser<FavouriteChannel> implements
        IFavouriteChannelListParser {

    @Override
    protected FavouriteChannel parseTree(JsonNode node) {
        if ((node == null) || node.isNull()) {
            return null;
        }

        FavouriteChannel channel = new FavouriteChannel();
        channel.setChannelId(readLong(node, "channelId"));
        channel.setProfileName(readText(node, "profileName"));
        // The "dt" key holds the date the channel was added, read through readUnixTime.
        channel.setDateAdded(readUnixTime(node, "dt"));
        return channel;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

    @Override
    public String getNestedFieldName() {
        return "items";
    }

}
