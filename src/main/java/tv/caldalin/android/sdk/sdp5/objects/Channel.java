/*
 * Holds one v5 channel as mutable fields behind plain accessors, with no checks or derived values.
 * It extends no other class. Live and DVR playback each have their own url and DRM field, so a
 * caller takes the pair that matches the mode it plays.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import java.util.List;

/**
 * A channel of the v5 "channels/list" reply: its live and DVR streams with their DRM types,
 * and the ids of the packages and subjects it belongs to.
 */
public class Channel {

    /**
     * id is a Long while nPVRChannelID is a String. The two are independent, and a channel may
     * carry one without the other.
     */
    Long id;
    String name;
    String description;
    String url;
    String dvrUrl;
    String logo;
    String poster;
    Long accessLevelId;
    /**
     * num and streamAspectRatio are boxed Integer values that read as null when unset.
     */
    Integer num;
    Integer streamAspectRatio;
    /**
     * The accessors keep the field's leading lowercase n (getnPVRChannelID, setnPVRChannelID), so
     * renaming them changes every caller.
     */
    String nPVRChannelID;
    /**
     * active sits behind isActive(), which returns a Boolean that can be null. Unboxing that null
     * into an if condition throws NullPointerException.
     */
    Boolean active;
    /**
     * packages and subjects hold ids, not objects. The getters return the stored lists themselves,
     * so edits to a returned list change the channel.
     */
    List<Long> packages;
    List<Long> subjects;
    String drmType;
    String dvrDrmType;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDvrUrl() {
        return dvrUrl;
    }

    public void setDvrUrl(String dvrUrl) {
        this.dvrUrl = dvrUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public Long getAccessLevelId() {
        return accessLevelId;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getStreamAspectRatio() {
        return streamAspectRatio;
    }

    public void setStreamAspectRatio(Integer streamAspectRatio) {
        this.streamAspectRatio = streamAspectRatio;
    }

    public String getnPVRChannelID() {
        return nPVRChannelID;
    }

    public void setnPVRChannelID(String nPVRChannelID) {
        this.nPVRChannelID = nPVRChannelID;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public List<Long> getPackages() {
        return packages;
    }

    public void setPackages(List<Long> packages) {
        this.packages = packages;
    }

    public List<Long> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Long> subjects) {
        this.subjects = subjects;
    }

    public String getDrmType() {
        return drmType;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public String getDvrDrmType() {
        return dvrDrmType;
    }

    public void setDvrDrmType(String dvrDrmType) {
        this.dvrDrmType = dvrDrmType;
    }
}
