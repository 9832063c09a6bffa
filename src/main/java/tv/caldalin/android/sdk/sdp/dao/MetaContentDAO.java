/*
 * Fetches catalogue metadata (content lists, details, descriptions, seasons, episodes, movie
 * persons and dictionary lists such as genres, rubrics and countries) by building a relative query
 * with URIBuilder, sending it through the transport inherited from BasicDAO and handing the
 * response stream to a parser from an inherited getter. Each public method either fills default
 * arguments and delegates to a fuller overload, or is the terminal overload that runs one shared
 * sequence: build query, send, parse, wrap any failure in SdpException, close the stream. Filtered
 * and paged queries go through sendQueryToCacheClient, while the dictionary queries, which take at
 * most a language, go through sendQueryToSimpleCacheClient. The class keeps no fields of its own;
 * endpoints and device settings come from the superclass constructors.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAwardNominationTypesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentCategoriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentProvidersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRubricsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICountriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieAwardsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviePersonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieProfessionsParser;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.Language;
import tv.caldalin.android.sdk.sdp.objects.MCDictionary;
import tv.caldalin.android.sdk.sdp.objects.MCPerson;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * Every terminal method follows the same order: declare the stream as null, send inside try,
 * parse, and close in finally. The stream must be closed only after the parser has consumed it,
 * which is why closing happens in finally rather than right after the send.
 */
public class MetaContentDAO extends BasicDAO implements IMetaContentDAO {

    /**
     * The four deprecated constructors only forward their arguments to the matching BasicDAO
     * constructor; the constructor that takes an IMetadataProvider is the one not marked
     * deprecated.
     */
    @Deprecated
    public MetaContentDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    @Deprecated
    public MetaContentDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    @Deprecated
    public MetaContentDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
    public MetaContentDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    public MetaContentDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

    @Override
    public List<MetaContent> getContent(MetaContentType contentType, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        // The second argument binds to the Integer accessLevelId overload below, because it is the
        // only four-argument getContent; so this call means no access level, not no provider.
        return getContent(contentType, null, from, to);
    }

    @Override
    public List<MetaContent> getContent(MetaContentType contentType, Integer accessLevelId, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        // Positional nulls cover, in order, text, lang, genreIds, groupIds, year, providerIds and
        // countryIds, leaving only the content type, access level and paging range to the full
        // query.
        return getContent(contentType, null, null, null, null, null, null, null, accessLevelId, from, to);
    }

    @Override
    public List<MetaContent> getContent(MetaContentType contentType, Long providerId, Integer accessLevelId, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        // Wraps the single provider id with ListUtils.toList so it fills the providerIds slot, the
        // seventh argument of the full overload.
        return getContent(contentType, null, null, null, null, null, ListUtils.toList(providerId), null, accessLevelId, from, to);
    }

    /**
     * Terminal list query: each argument maps one-to-one onto a query parameter of
     * MetaContent/list, and list arguments such as genreIds are handed to URIBuilder as whole
     * lists under a singular name such as genreId.
     */
    @Override
    public List<MetaContent> getContent(MetaContentType contentType, String text, Language lang, List<Long> genreIds, List<Long> groupIds, String year, List<Long> providerIds, List<Long> countryIds, Integer accessLevelId, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        URIBuilder ub = new URIBuilder("MetaContent/list");
        ub.addParameter("type", contentType);
        ub.addParameter("text", text);
        ub.addParameter("lang", lang);
        ub.addParameter("genreId", genreIds);
        ub.addParameter("groupId", groupIds);
        ub.addParameter("year", year);
        ub.addParameter("providerId", providerIds);
        ub.addParameter("countryId", countryIds);
        ub.addParameter("accessLevelId", accessLevelId);
        ub.addParameter("from", from);
        ub.addParameter("to", to);

        List<MetaContent> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IMetaContentParser parser = getMetaContentParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MetaContent> getDetails(Long id) throws SdkException, UnsupportedEncodingException {
        // A single id becomes a one-element list, so all details lookups end in the List overload
        // and are sent under the same ID parameter.
        return getDetails(ListUtils.toList(id));
    }

    @Override
    public List<MetaContent> getDetails(List<Long> ids) throws SdkException, UnsupportedEncodingException {
        return getDetails(ids, null);
    }

    /**
     * Several ids go in one MetaContent/details request; the parser returns the MetaContent list,
     * and this method does not reorder it or match it against the requested ids.
     */
    @Override
    public List<MetaContent> getDetails(List<Long> ids, Language lang) throws SdkException, UnsupportedEncodingException {
        URIBuilder ub = new URIBuilder("MetaContent/details");
        ub.addParameter("ID", ids);
        ub.addParameter("lang", lang);

        List<MetaContent> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IMetaContentParser parser = getMetaContentParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public Map<Long, String> getDescription(Long id) throws SdkException, UnsupportedEncodingException {
        // Descriptions are keyed by content id in the returned map, so a caller can look up each
        // requested id directly.
        return getDescription(ListUtils.toList(id));
    }

    @Override
    public Map<Long, String> getDescription(List<Long> ids) throws SdkException, UnsupportedEncodingException {
        return getDescription(ids, null);
    }

    /**
     * Same request shape as getDetails but against MetaContent/get_dsc, and the stream goes to the
     * description parser, which yields an id-to-text map instead of MetaContent objects.
     */
    @Override
    public Map<Long, String> getDescription(List<Long> ids, Language lang) throws SdkException, UnsupportedEncodingException {
        URIBuilder ub = new URIBuilder("MetaContent/get_dsc");
        ub.addParameter("ID", ids);
        ub.addParameter("lang", lang);

        Map<Long, String> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IDescriptionParser parser = getDescriptionParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MetaContent> getSeasons(Long showId, Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        // Overload chain for seasons: the Long-only form adds null paging, the paging form adds a
        // null language, and this form wraps the show id into a list for the terminal overload.
        return getSeasons(ListUtils.toList(showId), lang, from, to);
    }

    @Override
    public List<MetaContent> getSeasons(Long showId, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        return getSeasons(showId, null, from, to);
    }

    @Override
    public List<MetaContent> getSeasons(Long showId) throws SdkException, UnsupportedEncodingException {
        return getSeasons(showId, null, null);
    }

    /**
     * Show ids are sent under the seriesId parameter, and the response is parsed with the same
     * MetaContent parser used for content lists, so seasons come back as MetaContent items.
     */
    @Override
    public List<MetaContent> getSeasons(List<Long> showIds, Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        URIBuilder ub = new URIBuilder("MetaContent/seasons");
        ub.addParameter("seriesId", showIds);
        ub.addParameter("lang", lang);
        ub.addParameter("from", from);
        ub.addParameter("to", to);

        List<MetaContent> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IMetaContentParser parser = getMetaContentParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    /**
     * The call with two nulls resolves to the three-argument overload, which then adds a null
     * language.
     */
    @Override
    public List<MetaContent> getEpisodes(Long seasonId) throws SdkException {
        return getEpisodes(seasonId, null, null);
    }

    @Override
    public List<MetaContent> getEpisodes(Long seasonId, Integer from, Integer to) throws SdkException {
        return getEpisodes(seasonId, null, from, to);
    }

    /**
     * Unlike seasons, episodes take one season id, sent as seasonId; this chain declares only
     * SdkException in its throws clauses.
     */
    @Override
    public List<MetaContent> getEpisodes(Long seasonId, Language lang, Integer from, Integer to) throws SdkException {
        URIBuilder ub = new URIBuilder("MetaContent/episodes");
        ub.addParameter("seasonId", seasonId);
        ub.addParameter("lang", lang);
        ub.addParameter("from", from);
        ub.addParameter("to", to);

        List<MetaContent> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IMetaContentParser parser = getMetaContentParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MCPerson> getMoviePersons() throws SdkException, UnsupportedEncodingException {
        // All four nulls go to the terminal overload: no id filter, default language and no paging
        // range.
        return getMoviePersons(null, null, null, null);
    }

    @Override
    public List<MCPerson> getMoviePersons(Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        return getMoviePersons(null, lang, from, to);
    }

    @Override
    public List<MCPerson> getMoviePersons(List<Long> ids) throws SdkException, UnsupportedEncodingException {
        return getMoviePersons(ids, null, null, null);
    }

    @Override
    public List<MCPerson> getMoviePersons(List<Long> ids, Language lang) throws SdkException, UnsupportedEncodingException {
        return getMoviePersons(ids, lang, null, null);
    }

    /**
     * Terminal person query against MoviePerson/list; the ids, language and range are optional in
     * the same way as for content, and the result is parsed into MCPerson objects.
     */
    @Override
    public List<MCPerson> getMoviePersons(List<Long> ids, Language lang, Integer from, Integer to) throws SdkException, UnsupportedEncodingException {
        URIBuilder ub = new URIBuilder("MoviePerson/list");
        ub.addParameter("ID", ids);
        ub.addParameter("lang", lang);
        ub.addParameter("from", from);
        ub.addParameter("to", to);

        List<MCPerson> response;
        InputStream is = null;
        try {
            is = sendQueryToCacheClient(ub.toString());
            IMoviePersonParser parser = getMoviePersonParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MCDictionary> getContentCategories() throws SdpException {
        return getContentCategories(null);
    }

    /**
     * Dictionary lookups from here to the end of the class take only an optional language, differ
     * only in endpoint path and parser, and all send through sendQueryToSimpleCacheClient.
     */
    @Override
    public List<MCDictionary> getContentCategories(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("ContentCategory/list");
        ub.addParameter("lang", lang);

        List<MCDictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IContentCategoriesParser parser = getContentCategoriesParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MCDictionary> getContentGenres() throws SdkException {
        return getContentGenres(null);
    }

    /**
     * Genres come back as MCDictionary entries, like categories and rubrics, while awards,
     * professions, providers, countries and nomination types come back as plain Dictionary
     * entries.
     */
    @Override
    public List<MCDictionary> getContentGenres(Language lang) throws SdkException {
        URIBuilder ub = new URIBuilder("ContentGenre/list");
        ub.addParameter("lang", lang);

        List<MCDictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IContentGenresParser parser = getContentGenresParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<Dictionary> getMovieAwards() throws SdkException {
        return getMovieAwards(null);
    }

    @Override
    public List<Dictionary> getMovieAwards(Language lang) throws SdkException {
        URIBuilder ub = new URIBuilder("MovieAward/list");
        ub.addParameter("lang", lang);

        List<Dictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IMovieAwardsParser parser = getMovieAwardsParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<Dictionary> getMovieProfessions() throws SdpException {
        return getMovieProfessions(null);
    }

    @Override
    public List<Dictionary> getMovieProfessions(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("MovieProfession/list");
        ub.addParameter("lang", lang);

        List<Dictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IMovieProfessionsParser parser = getMovieProfessionsParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<Dictionary> getContentProviders() throws SdpException {
        return getContentProviders(null);
    }

    @Override
    public List<Dictionary> getContentProviders(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("ContentProvider/list");
        ub.addParameter("lang", lang);

        List<Dictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IContentProvidersParser parser = getContentProvidersParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<MCDictionary> getContentRubrics() throws SdpException {
        return getContentRubrics(null);
    }

    @Override
    public List<MCDictionary> getContentRubrics(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("ContentRubric/list");
        ub.addParameter("lang", lang);

        List<MCDictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IContentRubricsParser parser = getContentRubricsParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<String> getMetaContentYears() throws SdpException {
        return getMetaContentYears(null);
    }

    /**
     * Years are returned as strings rather than numbers, which matches the String year filter that
     * getContent accepts.
     */
    @Override
    public List<String> getMetaContentYears(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("MetaContentYear/list");
        ub.addParameter("lang", lang);

        List<String> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IMetaContentYearsParser parser = getMetaContentYearsParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<Dictionary> getCountries() throws SdpException {
        return getCountries(null);
    }

    @Override
    public List<Dictionary> getCountries(Language lang) throws SdpException {
        URIBuilder ub = new URIBuilder("Country/list");
        ub.addParameter("lang", lang);

        List<Dictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            ICountriesParser parser = getCountriesParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }

    @Override
    public List<Dictionary> getAwardNominationTypes() throws SdkException {
        return getAwardNominationTypes(null);
    }

    /**
     * Last dictionary lookup; like the others it wraps every failure in SdpException even though
     * its signature declares SdkException.
     */
    @Override
    public List<Dictionary> getAwardNominationTypes(Language lang) throws SdkException {
        URIBuilder ub = new URIBuilder("AwardNominationType/list");
        ub.addParameter("lang", lang);

        List<Dictionary> response;
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(ub.toString());
            IAwardNominationTypesParser parser = getAwardNominationTypesParser();
            response = parser.parse(is);
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return response;
    }
}
