/*
 * Mutable holder of one channel's catalogue data. It has no logic: every setter stores its
 * argument, and every getter returns the stored value or null if it was never set.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.List;

/**
 * A broadcast channel. Subjects, audio and subtitle PIDs are lists of ids.
 */
public class Channel {

    /**
     * The Long id that other objects, such as EPG.channelId, hold as a reference.
     */
    Long id;
    /**
     * Kept only as a value here; nothing in this class compares versions.
     */
    Long version;
    String name;
    String description;
    String url;
    String logo;
    String logo2;
    /**
     * An id of an access level, kept as a plain Long with no link to the dictionary object.
     */
    Long accessLevelId;
    Integer num;
    String externalId;
    /**
     * Unlike Asset's Boolean crypted, this and ottDvr are Integers, so callers compare numbers
     * rather than test truth.
     */
    Integer crypted;
    Integer ottDvr;
    String poster;
    /**
     * These three lists hold ids, not objects. The getters return the stored list itself, so
     * changing the returned list changes the channel.
     */
    List<Long> subjects;
    List<Long> audioPIDs;
    List<Long> subtitlePIDs;
    /**
     * URLs are plain Strings; nothing here checks their form.
     */
    String playListURL;
    String smlURL;
    String promoUrl;
    Integer soundVolume;
    /**
     * Raw UTC seconds, in the same form as AccessLevelDictionary's restriction times. No ordering
     * between start and end is enforced.
     */
    Long startTimeRestrictUTCsec;
    Long endTimeRestrictUTCsec;
    Integer epgOffset;
    /**
     * A String, unlike the channel's Long id, so the two can't be compared directly.
     */
    String nPVRChannelID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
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

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Integer getCrypted() {
        return crypted;
    }

    public void setCrypted(Integer crypted) {
        this.crypted = crypted;
    }

    public Integer getOttDvr() {
        return ottDvr;
    }

    public void setOttDvr(Integer ottDvr) {
        this.ottDvr = ottDvr;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public List<Long> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Long> subjects) {
        this.subjects = subjects;
    }

    public List<Long> getAudioPIDs() {
        return audioPIDs;
    }

    public void setAudioPIDs(List<Long> audioPIDs) {
        this.audioPIDs = audioPIDs;
    }

    public List<Long> getSubtitlePIDs() {
        return subtitlePIDs;
    }

    public void setSubtitlePIDs(List<Long> subtitlePIDs) {
        this.subtitlePIDs = subtitlePIDs;
    }

    public String getPlayListURL() {
        return playListURL;
    }

    public void setPlayListURL(String playListURL) {
        this.playListURL = playListURL;
    }

    public String getSmlURL() {
        return smlURL;
    }

    public void setSmlURL(String smlURL) {
        this.smlURL = smlURL;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public void setPromoUrl(String promoUrl) {
        this.promoUrl = promoUrl;
    }

    public Integer getSoundVolume() {
        return soundVolume;
    }

    public void setSoundVolume(Integer soundVolume) {
        this.soundVolume = soundVolume;
    }

    public Long getStartTimeRestrictUTCsec() {
        return startTimeRestrictUTCsec;
    }

    public void setStartTimeRestrictUTCsec(Long startTimeRestrictUTCsec) {
        this.startTimeRestrictUTCsec = startTimeRestrictUTCsec;
    }

    public Long getEndTimeRestrictUTCsec() {
        return endTimeRestrictUTCsec;
    }

    public void setEndTimeRestrictUTCsec(Long endTimeRestrictUTCsec) {
        this.endTimeRestrictUTCsec = endTimeRestrictUTCsec;
    }

    public Integer getEpgOffset() {
        return epgOffset;
    }

    public void setEpgOffset(Integer epgOffset) {
        this.epgOffset = epgOffset;
    }

    /**
     * The accessors keep the field's lowercase n after get and set, as getnPVRChannelID. Code that
     * looks them up by name must use this exact spelling.
     */
    public String getnPVRChannelID() {
        return nPVRChannelID;
    }

    public void setnPVRChannelID(String nPVRChannelID) {
        this.nPVRChannelID = nPVRChannelID;
    }
}
