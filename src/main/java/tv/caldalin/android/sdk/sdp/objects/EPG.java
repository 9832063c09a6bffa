/*
 * Mutable holder of one programme entry. Every field is boxed or a reference, and each setter
 * stores its argument without checks. Values the reply leaves out therefore read back as null.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * One programme of the electronic programme guide. The recommended flag is not in the EPG
 * reply; only the app's own database fills it.
 */
public class EPG {

    /**
     * Kept beside the Long id; nothing in this class relates the two.
     */
    Long id;
    Long scheduleId;
    String name;
    String originalName;
    String description;
    String logo;
    /**
     * Holds the id of a Channel as a plain Long, not a reference to the object.
     */
    Long channelId;
    /**
     * A single String here, while Content keeps its bundles as a list of Long ids.
     */
    String bundle;
    /**
     * Stored by reference, and nothing checks that end comes after start. Changing the Date passed
     * in also changes this entry.
     */
    Date startDate;
    Date endDate;
    Long accessLevelId;
    /**
     * Read through getRecommended, not isRecommended as in Content, so code written for one class
     * won't find the other's accessor.
     */
    Boolean recommended;
    Long genreId;
    /**
     * An Integer here, while Content keeps its country as a String.
     */
    Integer country;
    Long category;
    /**
     * Boxed, so unset stays null. Unboxing either of these two flags in a condition throws
     * NullPointerException.
     */
    Boolean tstvAllowed;
    Boolean plAllowed;
    /**
     * Each credit is one String, not a list of names.
     */
    String actors;
    String director;
    String producer;
    String screenwriter;
    String anchorperson;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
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

    public Long getAccessLevelId() {
        return accessLevelId;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public Long getGenreId() {
        return genreId;
    }

    public void setGenreId(Long genreId) {
        this.genreId = genreId;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Boolean getTstvAllowed() {
        return tstvAllowed;
    }

    public void setTstvAllowed(Boolean tstvAllowed) {
        this.tstvAllowed = tstvAllowed;
    }

    public Boolean getPlAllowed() {
        return plAllowed;
    }

    public void setPlAllowed(Boolean plAllowed) {
        this.plAllowed = plAllowed;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getScreenwriter() {
        return screenwriter;
    }

    public void setScreenwriter(String screenwriter) {
        this.screenwriter = screenwriter;
    }

    public String getAnchorperson() {
        return anchorperson;
    }

    public void setAnchorperson(String anchorperson) {
        this.anchorperson = anchorperson;
    }
}
