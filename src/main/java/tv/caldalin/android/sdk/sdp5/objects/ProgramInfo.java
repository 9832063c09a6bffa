package tv.caldalin.android.sdk.sdp5.objects;

/**
 * A broadcast of a catalogue item: the channel and the programme that show it.
 */
public class ProgramInfo {

    Long channelId;
    Long programId;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }
}
