/*
 * Holds one operator message as a mutable object whose fields have package access and stay null
 * until their setters run. It defines no equals or hashCode, so two instances with the same id are
 * still distinct keys in sets and maps.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * A message from the operator to the account. The short text comes with the list; the formatted
 * text only with a single message fetched by id.
 */
public class Message {

    Long id;
    String name;
    /**
     * status is an Integer, so getStatus returns null for a message whose status was never set,
     * and unboxing that to int throws a NullPointerException.
     */
    Integer status;
    Long accessLevelId;
    String logo;
    String text;
    String formattedText;
    /**
     * startDate and endDate are Date objects, while messageStartTime and messageStopTime below are
     * kept as raw text that nothing here parses.
     */
    Date startDate;
    Date endDate;
    String mediaUrl;
    String messageStartTime;
    String messageStopTime;
    /**
     * linkedId, linkedDescriminator, accessLevelId, mediaUrl and the two time strings have setters
     * but no getters, so outside this class they can be read only through package access.
     */
    Long linkedId;
    String linkedDescriminator;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public void setFormattedText(String formattedText) {
        this.formattedText = formattedText;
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

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMessageStartTime(String messageStartTime) {
        this.messageStartTime = messageStartTime;
    }

    public void setMessageStopTime(String messageStopTime) {
        this.messageStopTime = messageStopTime;
    }

    public void setLinkedId(Long linkedId) {
        this.linkedId = linkedId;
    }

    public void setLinkedDescriminator(String linkedDescriminator) {
        this.linkedDescriminator = linkedDescriminator;
    }
}
