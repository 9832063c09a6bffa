/*
 * Builds a Profile from each element of the "rows" list, copying ids, flags, PIN and language
 * directly. The reminders and channel sort order arrive as text and are converted by dedicated
 * helpers before they are set. A JSON null element gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class JacksonProfileParser extends JacksonListParser<Profile> implements IProfileParser {
    @Override
    protected Profile parseTree(JsonNode tree) {

        if (tree == null || tree.isNull()) {
            return null;
        }

        Profile profile = new Profile();

        profile.setId(readLong(tree, "id"));
        profile.setName(readText(tree, "name"));
        // isMaster, isCurrent, isAccessLevelPersistent, pinEnable and isPublic all go through
        // readIntBoolean.
        profile.setMaster(readIntBoolean(tree, "isMaster"));
        profile.setCurrent(readIntBoolean(tree, "isCurrent"));
        profile.setLastChannelId(readLong(tree, "lastChannelId"));
        profile.setLastAccessLevelId(readLong(tree, "lastAccessLevelId"));
        // The highest permitted access level id is read from the short key "maxAllow".
        profile.setMaxPermittedAccessLevelId(readLong(tree, "maxAllow"));
        profile.setAccessLevelPersistent(readIntBoolean(tree, "isAccessLevelPersistent"));
        profile.setPinEnable(readIntBoolean(tree, "pinEnable"));
        profile.setPin(readText(tree, "pin"));
        profile.setLang(readText(tree, "lang"));
        profile.setNickName(readText(tree, "nickName"));

        // The reminders arrive as a single text value, and readReminders turns that text into the
        // value the profile stores.
        String reminders = readText(tree, "reminders");
        profile.setReminders(readReminders(reminders));

        // The channel sort order is read from the "sort" key as text and converted by
        // readChannelsSortOrder.
        String channelsSortOrder = readText(tree, "sort");
        profile.setChannelsSortOrder(readChannelsSortOrder(channelsSortOrder));

        // purchaseVodAllow is kept as an integer, not passed through the boolean helper.
        profile.setPurchaseVodAllow(readInteger(tree, "purchaseVodAllow"));
        profile.setPublic(readIntBoolean(tree, "isPublic"));

        return profile;
    }

    @Override
    public String getMainField() {
        return "rows";
    }
}
