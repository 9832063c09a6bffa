/*
 * Holds one catalogue item as a mutable object filled one setter at a time, and any field may be
 * null. Unlike the lists in MetaImage and Profile, the lists here start null rather than empty.
 * Genres, groups, countries and rubrics hold plain Long ids, not the objects those ids name.
 * Providers, persons, awards and trailers hold other Meta objects, and images and ratings each
 * hold a single one.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;
import java.util.List;

/**
 * One item of the media catalogue (a film, a series, or a season or episode of one). Season and
 * series ids are not in the catalogue reply; only the app's own database fills them.
 */
public class MetaContent {

    Long id;
    /**
     * Null until set; MetaContentType.UNSUPPORTED stands for a server value other than video or
     * series.
     */
    MetaContentType type;
    String name;
    String originalName;
    /**
     * year is kept as text, so it holds whatever string was set and is never range-checked.
     */
    String year;
    /**
     * accessLevel and recommended are wrapper types, so an unset value reads as null, not as 0 or
     * false.
     */
    Long accessLevel;
    Boolean recommended;
    Date startDate;
    Date endDate;
    Long version;
    List<Long> genres;
    List<Long> groups;
    List<Long> countries;
    List<Long> rubrics;
    List<MetaProvider> providers;
    List<Long> seasonFirstEpisodeProviders;
    Integer seasonNumber;
    Integer episodeNumber;
    String episodeName;
    /**
     * parent is a plain Long id, not a reference to another MetaContent, so getting from an item
     * to its parent takes a lookup by that id.
     */
    Long parent;
    Long seasonId;
    Long seriesId;
    /**
     * seriesUniqueId is a second Long beside seriesId, and nothing here relates the two or keeps
     * them in step.
     */
    Long seriesUniqueId;
    List<MetaPerson> persons;
    List<MetaAward> awards;
    /**
     * images and ratings are single objects, not lists. A MetaImage starts with an empty
     * screenshot list, but this field stays null until setImages runs.
     */
    MetaImage images;
    MetaRating ratings;
    List<MetaTrailer> trailers;
    String googlePlayId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MetaContentType getType() {
        return type;
    }

    public void setType(MetaContentType type) {
        this.type = type;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(Long accessLevel) {
        this.accessLevel = accessLevel;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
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

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public List<Long> getGenres() {
        return genres;
    }

    public void setGenres(List<Long> genres) {
        this.genres = genres;
    }

    public List<Long> getGroups() {
        return groups;
    }

    public void setGroups(List<Long> groups) {
        this.groups = groups;
    }

    public List<Long> getCountries() {
        return countries;
    }

    public void setCountries(List<Long> countries) {
        this.countries = countries;
    }

    public List<Long> getRubrics() {
        return rubrics;
    }

    public void setRubrics(List<Long> rubrics) {
        this.rubrics = rubrics;
    }

    /**
     * Returns the stored list itself, or null if setProviders never ran. Callers must check for
     * null before iterating, and any change they make to the returned list changes this item.
     */
    public List<MetaProvider> getProviders() {
        return providers;
    }

    public void setProviders(List<MetaProvider> providers) {
        this.providers = providers;
    }

    /**
     * seasonFirstEpisodeProviders, episodeNumber, episodeName and googlePlayId have setters but no
     * getters, so outside this class they can be read only through package access.
     */
    public void setSeasonFirstEpisodeProviders(List<Long> seasonFirstEpisodeProviders) {
        this.seasonFirstEpisodeProviders = seasonFirstEpisodeProviders;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Long seasonId) {
        this.seasonId = seasonId;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public Long getSeriesUniqueId() {
        return seriesUniqueId;
    }

    public void setSeriesUniqueId(Long seriesUniqueId) {
        this.seriesUniqueId = seriesUniqueId;
    }

    public List<MetaPerson> getPersons() {
        return persons;
    }

    public void setPersons(List<MetaPerson> persons) {
        this.persons = persons;
    }

    public List<MetaAward> getAwards() {
        return awards;
    }

    public void setAwards(List<MetaAward> awards) {
        this.awards = awards;
    }

    public MetaImage getImages() {
        return images;
    }

    public void setImages(MetaImage images) {
        this.images = images;
    }

    public MetaRating getRatings() {
        return ratings;
    }

    public void setRatings(MetaRating ratings) {
        this.ratings = ratings;
    }

    public List<MetaTrailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<MetaTrailer> trailers) {
        this.trailers = trailers;
    }

    public void setGooglePlayId(String googlePlayId) {
        this.googlePlayId = googlePlayId;
    }
}
