/*
 * Maps each entry of the channels_list field to a Channel. parseTree translates the server's short
 * keys to Channel setters using the inherited typed readers, for example bcid to id, bcal to
 * access level id and bceid to external id. A null or JSON-null entry gives null.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp.objects.Channel;

public class JacksonChannelsParser extends JacksonListParser<Channel> implements IChannelsParser {

    @Override
    protected Channel parseTree(JsonNode tree) {
        Channel result = null;
        if (tree != null && !tree.isNull()) {
            result = new Channel();
            result.setId(readLong(tree, "bcid"));
            result.setName(readText(tree, "bcname"));
            result.setDescription(readText(tree, "bcdesc"));
            result.setUrl(readText(tree, "ottURL"));
            result.setVersion(readLong(tree, "version"));
            result.setLogo(readText(tree, "logo"));
            result.setLogo2(readText(tree, "logo2"));
            result.setAccessLevelId(readLong(tree, "bcal"));
            result.setNum(readInteger(tree, "num"));
            result.setExternalId(readText(tree, "bceid"));
            // is_crypted and ottDvr stay integers here rather than going through readIntBoolean as
            // flags do in other parsers.
            result.setCrypted(readInteger(tree, "is_crypted"));
            result.setOttDvr(readInteger(tree, "ottDvr"));
            result.setPoster(readText(tree, "poster"));
            // subjects are read as a list of ids, while the two PID fields use readObjectsWithIds,
            // so their elements take a different form from subjects.
            result.setSubjects(readIds(tree, "subjects"));
            result.setAudioPIDs(readObjectsWithIds(tree, "audioPIDs"));
            result.setSubtitlePIDs(readObjectsWithIds(tree, "subtitlePIDs"));
            result.setPlayListURL(readText(tree, "plOttURL"));
            result.setSoundVolume(readInteger(tree, "soundVolume"));
            result.setSmlURL(readText(tree, "smlOttURL"));
            // The restriction window bounds are kept as raw long seconds and are not converted
            // with readUnixTime the way dates are in other parsers.
            result.setStartTimeRestrictUTCsec(readLong(tree, "startTimeRestrictUTCsec"));
            result.setEndTimeRestrictUTCsec(readLong(tree, "endTimeRestrictUTCsec"));
            result.setEpgOffset(readInteger(tree, "epgOffset"));
            result.setnPVRChannelID(readText(tree, "nPVRChannelID"));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "channels_list";
    }
}
