/*
 * Mutable holder that pairs a dictionary id and name with the track's PID.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * An audio track (PID) of the dictionary.
 */
public class AudioPIDDictionary {

    Long id;
    String name;
    /**
     * Kept as a String, not a number, so callers compare text.
     */
    String pid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
