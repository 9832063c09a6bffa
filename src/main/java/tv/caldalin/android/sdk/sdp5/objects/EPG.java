/*
 * Holds one programme entry as mutable fields, each behind a plain getter and setter that stores
 * or returns it as is, with no checks, defaults or derived values. Several attributes appear
 * twice, once as a single value and once as a list of ids. The two forms are set independently, so
 * code reading one form sees nothing written to the other. Unset fields of any type, lists
 * included, read as null rather than empty.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import java.util.Date;
import java.util.List;

/**
 * One programme of the v5 "epg/list" reply. Ratings and year are kept as the text the server
 * sends; the list fields hold ids.
 */
public class EPG {

    Long id;
    String name;
    String description;
    /**
     * startDate and endDate are mutable Date objects stored by reference. Nothing here keeps
     * startDate before endDate, and changing a Date after setting it changes this entry.
     */
    Date startDate;
    Date endDate;
    /**
     * channelId, serviceSpecId and contentId are independent Long references kept as given, and
     * this class follows none of them.
     */
    Long channelId;
    Long serviceSpecId;
    Long contentId;
    /**
     * discriminator is free text and is not mapped onto an enum here.
     */
    String discriminator;
    String logo;
    String banner;
    /**
     * accessLevelId and accessLevelSortOrder are stored separately, one a Long id and the other an
     * Integer order, and this class compares neither.
     */
    Long accessLevelId;
    Integer accessLevelSortOrder;
    /**
     * Each Boolean here (recommended, selectable, live, repeat, free, hd) is boxed and may be
     * null. Unboxing a null result from an is accessor throws NullPointerException, so
     * Boolean.TRUE.equals is the test that tolerates null.
     */
    Boolean recommended;
    Boolean selectable;
    String bundle;
    /**
     * genreId is the single-value form and genresIds the list form, and setting one leaves the
     * other unchanged.
     */
    Long genreId;
    String imdbRating;
    String kinopoiskRating;
    /**
     * version is a Long kept as given, and nothing here compares versions.
     */
    Long version;
    /**
     * Because year is a String, sorting or comparing years as numbers needs parsing by the caller.
     */
    String year;
    /**
     * country is an Integer while countries holds Long ids, so matching a single country against
     * the list needs a conversion.
     */
    Integer country;
    /**
     * category is a single Long beside the categoriesIds list, and the two are kept apart.
     */
    Long category;
    Boolean live;
    Boolean repeat;
    Boolean free;
    /**
     * The hd field is reached through isHD and setHD, which are capitalised unlike the field name.
     */
    Boolean hd;
    /**
     * actors, director, producer, screenwriter and anchorperson are each one String, so several
     * names stay inside that text.
     */
    String actors;
    String director;
    String producer;
    String screenwriter;
    String anchorperson;
    /**
     * The five lists are stored and returned by reference. Adding to a list taken from a getter
     * changes this entry, and a list that was never set comes back as null.
     */
    List<Long> genresIds;
    List<Long> categoriesIds;
    List<Long> rubrics;
    List<Long> countries;
    List<Long> packages;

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

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public Long getServiceSpecId() {
        return serviceSpecId;
    }

    public void setServiceSpecId(Long serviceSpecId) {
        this.serviceSpecId = serviceSpecId;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Long getAccessLevelId() {
        return accessLevelId;
    }

    public void setAccessLevelId(Long accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public Integer getAccessLevelSortOrder() {
        return accessLevelSortOrder;
    }

    public void setAccessLevelSortOrder(Integer accessLevelSortOrder) {
        this.accessLevelSortOrder = accessLevelSortOrder;
    }

    public Boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public Boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(Boolean selectable) {
        this.selectable = selectable;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public Long getGenreId() {
        return genreId;
    }

    public void setGenreId(Long genreId) {
        this.genreId = genreId;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getKinopoiskRating() {
        return kinopoiskRating;
    }

    public void setKinopoiskRating(String kinopoiskRating) {
        this.kinopoiskRating = kinopoiskRating;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Boolean isLive() {
        return live;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public Boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(Boolean repeat) {
        this.repeat = repeat;
    }

    public Boolean isFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public Boolean isHD() {
        return hd;
    }

    public void setHD(Boolean hd) {
        this.hd = hd;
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

    public List<Long> getGenresIds() {
        return genresIds;
    }

    public void setGenresIds(List<Long> genresIds) {
        this.genresIds = genresIds;
    }

    public List<Long> getCategoriesIds() {
        return categoriesIds;
    }

    public void setCategoriesIds(List<Long> categoriesIds) {
        this.categoriesIds = categoriesIds;
    }

    public List<Long> getRubrics() {
        return rubrics;
    }

    public void setRubrics(List<Long> rubrics) {
        this.rubrics = rubrics;
    }

    public List<Long> getCountries() {
        return countries;
    }

    public void setCountries(List<Long> countries) {
        this.countries = countries;
    }

    public List<Long> getPackages() {
        return packages;
    }

    public void setPackages(List<Long> packages) {
        this.packages = packages;
    }
}
