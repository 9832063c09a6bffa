/*
 * Keeps each attribute of one recording as its own mutable field behind a plain getter and setter,
 * without validation or derived values. It holds ids for the channel, the programme and the asset
 * alongside copies of their names and descriptions. Those text fields are therefore stored rather
 * than looked up, and they can differ from what the ids point to. Unset fields of any type read as
 * null.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * A programme recorded (or scheduled for recording) with nPVR: the channel and programme it comes
 * from, the recorded asset and the video server it plays from, and its state.
 */
public class RecordedProgram {

    /**
     * id, scheduleId and recordedProgramId are three separate Long values, and nothing here ties
     * one to another.
     */
    Long id;
    Long scheduleId;
    Long channelId;
    String channelName;
    /**
     * The recordedProgram fields and the program fields form parallel sets of id, name and
     * description, and each set is filled on its own.
     */
    Long recordedProgramId;
    String recordedProgramName;
    String recordedProgramDescription;
    /**
     * logo is a single picture field, unlike the numbered logo slots of Promo.
     */
    String logo;
    /**
     * startDate, endDate and validDate are mutable Date objects kept by reference, so editing a
     * Date after setting it changes this record.
     */
    Date startDate;
    Date endDate;
    Date validDate;
    Long programId;
    String programName;
    String programDescription;
    Long assetId;
    String assetInternalFileName;
    /**
     * assetDuration and filesize are both Long values stored without a unit attached in this
     * class.
     */
    Long assetDuration;
    /**
     * assetType is a raw Integer code, and no mapping to a kind is made here.
     */
    Integer assetType;
    /**
     * The Boolean fields use get accessors (getAssetIsCrypted, getIsOtt, getIsPermanent) and can
     * return null, which throws NullPointerException if unboxed into a boolean.
     */
    Boolean assetIsCrypted;
    /**
     * recordedProgramStatus and npvrCommandsStatus are separate Integer codes kept as set. This
     * class gives neither of them a meaning or a range.
     */
    Integer recordedProgramStatus;
    /**
     * The video server's address and port are held apart. Joining them into an endpoint, and
     * handling a null port, is left to the caller.
     */
    String videoserverIpAddress;
    Integer videoserverPort;
    Integer npvrCommandsStatus;
    Long filesize;
    /**
     * accessLevelId is stored only as a Long id, and this class performs no access check with it.
     */
    Long accessLevelId;
    Boolean isOtt;
    Boolean isPermanent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Long getRecordedProgramId() {
        return recordedProgramId;
    }

    public void setRecordedProgramId(Long recordedProgramId) {
        this.recordedProgramId = recordedProgramId;
    }

    public String getRecordedProgramName() {
        return recordedProgramName;
    }

    public void setRecordedProgramName(String recordedProgramName) {
        this.recordedProgramName = recordedProgramName;
    }

    public String getRecordedProgramDescription() {
        return recordedProgramDescription;
    }

    public void setRecordedProgramDescription(String recordedProgramDescription) {
        this.recordedProgramDescription = recordedProgramDescription;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public Long getAssetId() {
        return assetId;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public String getAssetInternalFileName() {
        return assetInternalFileName;
    }

    public void setAssetInternalFileName(String assetInternalFileName) {
        this.assetInternalFileName = assetInternalFileName;
    }

    public Long getAssetDuration() {
        return assetDuration;
    }

    public void setAssetDuration(Long assetDuration) {
        this.assetDuration = assetDuration;
    }

    public Integer getAssetType() {
        return assetType;
    }

    public void setAssetType(Integer assetType) {
        this.assetType = assetType;
    }

    public Boolean getAssetIsCrypted() {
        return assetIsCrypted;
    }

    public void setAssetIsCrypted(Boolean assetIsCrypted) {
        this.assetIsCrypted = assetIsCrypted;
    }

    public Integer getRecordedProgramStatus() {
        return recordedProgramStatus;
    }

    public void setRecordedProgramStatus(Integer recordedProgramStatus) {
        this.recordedProgramStatus = recordedProgramStatus;
    }

    public String getVideoserverIpAddress() {
        return videoserverIpAddress;
    }

    public void setVideoserverIpAddress(String videoserverIpAddress) {
        this.videoserverIpAddress = videoserverIpAddress;
    }

    public Integer getVideoserverPort() {
        return videoserverPort;
    }

    public void setVideoserverPort(Integer videoserverPort) {
        this.videoserverPort = videoserverPort;
    }

    public Integer getNpvrCommandsStatus() {
        return npvrCommandsStatus;
    }

    public void setNpvrCommandsStatus(Integer npvrCommandsStatus) {
        this.npvrCommandsStatus = npvrCommandsStatus;
    }

    public Long getFilesize() {
        return filesize;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public Long getAccessLevelId() {
        return accessLevelId;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public Boolean getIsOtt() {
        return isOtt;
    }

    public void setIsOtt(Boolean isOtt) {
        this.isOtt = isOtt;
    }

    public Boolean getIsPermanent() {
        return isPermanent;
    }

    public void setIsPermanent(Boolean isPermanent) {
        this.isPermanent = isPermanent;
    }
}
