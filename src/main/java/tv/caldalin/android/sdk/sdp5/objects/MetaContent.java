/*
 * Holds one catalogue item as plain mutable fields, each read and written through its own getter
 * and setter with no checks, conversions or copies. The item links to other data mostly by number:
 * genres, groups, countries and rubrics are lists of Long ids, while providers, programs, persons,
 * awards and trailers are lists of this package's objects. Every field is a boxed or reference
 * type, so any of them may be null. Nothing keeps the series, season and episode fields consistent
 * with each other or with type.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import java.util.Date;
import java.util.List;

import tv.caldalin.android.sdk.sdp.objects.MetaContentType;

/**
 * One item of the v5 media catalogue (a film, a series, a season or an episode), as the
 * "metacontent" replies carry it.
 */
public class MetaContent {

    /**
     * Long, so two ids must be compared with equals. With ==, two Long objects holding 200 are
     * usually different references and compare false, while values from -128 to 127 come from a
     * shared cache and compare true.
     */
    Long id;
    MetaContentType type;
    String name;
    String originalName;
    String description;
    /**
     * Kept as text, not a number, so sorting or comparing years means parsing them. As text,
     * "2009" < "2010" holds only while both have four digits.
     */
    String year;
    Integer duration;
    Long version;
    Long accessLevel;
    /**
     * Boolean rather than boolean: isRecommended returns this object, and using the result
     * directly in an if unboxes it, which throws NullPointerException when it is null.
     */
    Boolean recommended;
    /**
     * The getters hand out these Date objects themselves, so calling setTime on a returned date
     * changes the stored date too.
     */
    Date startDate;
    Date endDate;
    /**
     * Only ids are held; turning them into names needs data from outside this class.
     */
    List<Long> genres;
    List<Long> groups;
    List<Long> countries;
    List<Long> rubrics;
    /**
     * The list setters store the given list, and the getters return that same list. Adding to or
     * clearing a list a caller got, or later changing one it passed in, changes this item.
     */
    List<MetaProvider> providers;
    List<ProgramInfo> programs;
    List<MetaPerson> persons;
    List<MetaAward> awards;
    List<MetaTrailer> trailers;
    /**
     * These hold a single MetaImage and a single MetaRating, not lists, despite the plural names
     * of the fields and their getters.
     */
    MetaImage images;
    MetaRating ratings;
    /**
     * parent, seriesId and seriesUniqueId are set independently, and nothing here checks that they
     * agree or ties seasonNumber and episodeNumber to type.
     */
    Long parent;
    Long seriesId;
    String seriesUniqueId;
    Integer seasonNumber;
    Integer episodeNumber;
    String episodeName;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(Long accessLevel) {
        this.accessLevel = accessLevel;
    }

    public Boolean isRecommended() {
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

    public List<MetaProvider> getProviders() {
        return providers;
    }

    public void setProviders(List<MetaProvider> providers) {
        this.providers = providers;
    }

    public List<ProgramInfo> getPrograms() {
        return programs;
    }

    public void setPrograms(List<ProgramInfo> programs) {
        this.programs = programs;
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

    public List<MetaTrailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<MetaTrailer> trailers) {
        this.trailers = trailers;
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

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesUniqueId() {
        return seriesUniqueId;
    }

    public void setSeriesUniqueId(String seriesUniqueId) {
        this.seriesUniqueId = seriesUniqueId;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public void setGooglePlayId(String googlePlayId) {
        this.googlePlayId = googlePlayId;
    }
}
