/*
 * Holds a programme, a channel and a time for a reminder. The no-argument constructor leaves all
 * three null so they can be filled through the setters.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * A reminder set on a programme: the channel, the programme and its start time.
 */
public class Reminder {

    Long channelId;
    Long programId;
    Date date;

    public Reminder() {
    }

    /**
     * Arguments come as programId, channelId, date, which is not the field order. Swapping the two
     * Long ids still compiles and silently mixes them up.
     */
    public Reminder(Long programId, Long channelId, Date date) {
        this.programId = programId;
        this.channelId = channelId;
        this.date = date;
    }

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
