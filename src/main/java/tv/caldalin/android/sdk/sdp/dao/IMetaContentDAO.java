/*
 * Declares catalogue metadata lookups. These cover dictionaries such as countries, content
 * providers, professions, awards, categories, genres and rubrics; people; seasons and episodes;
 * details and descriptions; and filtered content listings. Many methods have one overload without
 * a Language argument and one with it, and list methods add Integer offset and limit. Many methods
 * that take names or id lists also declare UnsupportedEncodingException next to SdkException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.Language;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;
import tv.caldalin.android.sdk.sdp.objects.MCPerson;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;

public interface IMetaContentDAO {

    public List<Dictionary> getAwardNominationTypes() throws SdkException;

    /**
     * Language here is the Language object type that IDictionaryDAO.getLanguages returns, not a
     * language string as in IChannelDAO.
     */
    public List<Dictionary> getAwardNominationTypes(Language language) throws SdkException;

    public List<Dictionary> getCountries() throws SdpException;

    public List<Dictionary> getCountries(Language language) throws SdpException;

    public List<Dictionary> getContentProviders() throws SdpException;

    public List<Dictionary> getContentProviders(Language language) throws SdpException;

    public List<MCPerson> getMoviePersons() throws SdkException, UnsupportedEncodingException;

    public List<MCPerson> getMoviePersons(List<Long> ids) throws SdkException, UnsupportedEncodingException;

    public List<MCPerson> getMoviePersons(List<Long> ids, Language language) throws SdkException, UnsupportedEncodingException;

    public List<MCPerson> getMoviePersons(Language language, Integer offset, Integer limit) throws SdkException, UnsupportedEncodingException;

    /**
     * offset and limit are boxed Integer, so null can be passed; how null is treated is up to the
     * implementation.
     */
    public List<MCPerson> getMoviePersons(List<Long> ids, Language language, Integer offset, Integer limit) throws SdkException, UnsupportedEncodingException;

    public List<Dictionary> getMovieProfessions() throws SdpException;

    public List<Dictionary> getMovieProfessions(Language language) throws SdpException;

    public List<MCDictionary> getContentCategories() throws SdpException;

    public List<MCDictionary> getContentCategories(Language language) throws SdpException;

    public List<String> getMetaContentYears() throws SdpException;

    public List<String> getMetaContentYears(Language language) throws SdpException;

    /**
     * Takes one id, while the last getSeasons overload takes a list. getEpisodes has no list form
     * and, unlike getSeasons, declares no UnsupportedEncodingException.
     */
    public List<MetaContent> getSeasons(Long id) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getSeasons(Long id, Language language, Integer offset, Integer limit) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getSeasons(Long id, Integer offset, Integer limit) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getSeasons(List<Long> id, Language language, Integer offset, Integer limit) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getEpisodes(Long id) throws SdkException;

    public List<MetaContent> getEpisodes(Long id, Language language, Integer offset, Integer limit) throws SdkException;

    public List<MetaContent> getEpisodes(Long id, Integer offset, Integer limit) throws SdkException;

    public List<MetaContent> getDetails(Long id) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getDetails(List<Long> id) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getDetails(List<Long> id, Language language) throws SdkException, UnsupportedEncodingException;

    /**
     * The getContent overloads grow by inserting arguments ahead of offset and limit. The type
     * alone uses this one, adding a vendorId uses the next, and adding a subscription id uses the
     * one after that.
     */
    public List<MetaContent> getContent(
            MetaContentType type,
            Integer offset,
            Integer limit
    ) throws SdkException, UnsupportedEncodingException;

    public List<MetaContent> getContent(
            MetaContentType type,
            Integer vendorId,
            Integer offset,
            Integer limit
    ) throws SdkException, UnsupportedEncodingException;

    /**
     * subscriptionId is Long, so getContent(type, 1, 2, 0, 10) does not compile: the int 1 cannot
     * box to Long. Callers must write 1L.
     */
    public List<MetaContent> getContent(
            MetaContentType type,
            Long subscriptionId,
            Integer vendorId,
            Integer offset,
            Integer limit
    ) throws SdkException, UnsupportedEncodingException;

    /**
     * The full filter form: year is a String, the same type getMetaContentYears returns, and the
     * filters on category, country, award nomination and person each take a list of ids.
     */
    public List<MetaContent> getContent(
            MetaContentType type,
            String name,
            Language language,
            List<Long> categoryIds,
            List<Long> countryIds,
            String year,
            List<Long> awardNominationIds,
            List<Long> personIds,
            Integer vendorId,
            Integer offset,
            Integer limit
    ) throws SdkException, UnsupportedEncodingException;

    public List<MCDictionary> getContentGenres() throws SdkException;

    public List<MCDictionary> getContentGenres(Language language) throws SdkException;

    /**
     * Still returns a map keyed by content id even for a single id, matching the list forms below.
     */
    public Map<Long, String> getDescription(Long contentId) throws SdkException, UnsupportedEncodingException;

    public Map<Long, String> getDescription(List<Long> contentIds, Language language) throws SdkException, UnsupportedEncodingException;

    public Map<Long, String> getDescription(List<Long> contentIds) throws SdkException, UnsupportedEncodingException;

    public List<Dictionary> getMovieAwards() throws SdkException;

    public List<Dictionary> getMovieAwards(Language language) throws SdkException;

    public List<MCDictionary> getContentRubrics() throws SdpException;

    public List<MCDictionary> getContentRubrics(Language language) throws SdpException;
}
