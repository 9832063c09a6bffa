/*
 * Mutable base holder of the catalogue fields shared by content types; ContentBundle adds its own
 * lists on top. Every field is boxed or a reference, and each setter stores its argument without
 * checks or copies. A field the reply leaves out therefore reads back as null, never as zero,
 * false or an empty list.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;
import java.util.List;

/**
 * Base of the video catalogue's contents (movies, series, bundles): their catalogue data (credits,
 * pictures, access level, ratings, the period they are on offer, the packages, genres and bundles
 * they belong to) and their preview and content assets.
 */
public class Content {

    /**
     * Fields are package-private, so ContentBundle and other code in this package can read and set
     * them without the accessors.
     */
    Long id;
    String name;
    /**
     * A String, not a number, in the same form as the String years of IMetaContentYearsParser.
     */
    String year;
    /**
     * Credits are single Strings, not lists of names.
     */
    String actors;
    String director;
    String producer;
    String description;
    /**
     * Stored separately from accessLevelId. Nothing here keeps the two consistent.
     */
    Long ageLevel;
    Integer newDays;
    String country;
    /**
     * Five independent picture slots; any of them may be null while others are set.
     */
    String logo;
    String logo2;
    String logo3;
    String logo4;
    String logo5;
    Long accessLevelId;
    /**
     * Boxed, so its three states are true, false and unset.
     */
    Boolean recommended;
    Long contentUsageRuleId;
    /**
     * Stored by reference with no ordering check. Changing the Date passed in also changes this
     * content's value.
     */
    Date startDate;
    Date endDate;
    /**
     * Three independent Float ratings. Null means the reply had no value, not a zero rating.
     */
    Float rating;
    Float imdbRating;
    Float kinopoiskRating;
    String androidId;
    /**
     * Id lists, not objects. The getters return the stored list itself, so changes made through it
     * affect this content.
     */
    List<Long> packages;
    List<Long> genres;
    List<Long> bundles;
    List<Long> audioPIDs;
    /**
     * A plain Integer; the class does not sort anything by it.
     */
    Integer sortKey;
    /**
     * Raw UTC seconds, in the same form as Channel and AccessLevelDictionary use.
     */
    Long startTimeRestrictUTCsec;
    Long endTimeRestrictUTCsec;

    /**
     * Both asset lists are stored as given, so one list object may end up shared between contents.
     */
    List<Asset> previewAssets;
    List<Asset> contentAssets;

    public List<Asset> getPreviewAssets() {
        return previewAssets;
    }

    public void setPreviewAssets(List<Asset> previewAssets) {
        this.previewAssets = previewAssets;
    }

    public List<Asset> getContentAssets() {
        return contentAssets;
    }

    public void setContentAssets(List<Asset> contentAssets) {
        this.contentAssets = contentAssets;
    }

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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAgeLevel() {
        return ageLevel;
    }

    public void setAgeLevel(Long ageLevel) {
        this.ageLevel = ageLevel;
    }

    public Integer getNewDays() {
        return newDays;
    }

    public void setNewDays(Integer newDays) {
        this.newDays = newDays;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getLogo3() {
        return logo3;
    }

    public void setLogo3(String logo3) {
        this.logo3 = logo3;
    }

    public String getLogo4() {
        return logo4;
    }

    public void setLogo4(String logo4) {
        this.logo4 = logo4;
    }

    public String getLogo5() {
        return logo5;
    }

    public void setLogo5(String logo5) {
        this.logo5 = logo5;
    }

    public Long getAccessLevelId() {
        return accessLevelId;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    /**
     * Returns a boxed Boolean. Using it directly in a condition throws NullPointerException when
     * it is unset.
     */
    public Boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public Long getContentUsageRuleId() {
        return contentUsageRuleId;
    }

    public void setContentUsageRuleId(Long contentUsageRuleId) {
        this.contentUsageRuleId = contentUsageRuleId;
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

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Float getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(Float imdbRating) {
        this.imdbRating = imdbRating;
    }

    public Float getKinopoiskRating() {
        return kinopoiskRating;
    }

    public void setKinopoiskRating(Float kinopoiskRating) {
        this.kinopoiskRating = kinopoiskRating;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public List<Long> getPackages() {
        return packages;
    }

    public void setPackages(List<Long> packages) {
        this.packages = packages;
    }

    public List<Long> getGenres() {
        return genres;
    }

    public void setGenres(List<Long> genres) {
        this.genres = genres;
    }

    public List<Long> getBundles() {
        return bundles;
    }

    public void setBundles(List<Long> bundles) {
        this.bundles = bundles;
    }

    public List<Long> getAudioPIDs() {
        return audioPIDs;
    }

    public void setAudioPIDs(List<Long> audioPIDs) {
        this.audioPIDs = audioPIDs;
    }

    public Integer getSortKey() {
        return sortKey;
    }

    public void setSortKey(Integer sortKey) {
        this.sortKey = sortKey;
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
}
