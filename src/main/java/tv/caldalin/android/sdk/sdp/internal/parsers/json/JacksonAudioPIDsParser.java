package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.objects.AudioPIDDictionary;

public class JacksonAudioPIDsParser extends JacksonListParser<AudioPIDDictionary> implements IAudioPIDsParser {
    /**
     * A null or JSON-null node yields null. The PID is read as text, so a numeric JSON value comes back in its
     * string form, e.g. 101 becomes "101".
     */
    @Override
    protected AudioPIDDictionary parseTree(JsonNode objNode) {
        if (objNode == null || objNode.isNull()) {
            return null;
        }
        AudioPIDDictionary obj = new AudioPIDDictionary();
        obj.setId(readLong(objNode, "AudioPID_ID"));
        obj.setName(readText(objNode, "AudioPID_name"));
        obj.setPid(readText(objNode, "AudioPID_PID"));
        return obj;
    }

    @Override
    public String getMainField() {
        return "row";
    }
}
