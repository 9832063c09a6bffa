/*
 * Loads SDP reference lists, each from its own "…/list" query whose only parameter is the current
 * language. Each public getter resolves getLanguage() and calls a private twin with the same name.
 * The twin builds the query with URIBuilder, sends it through the inherited sendQueryToSdp, parses
 * the stream and closes it in finally. All twins except one parse with the dictionary parser; the
 * years list uses its own parser and returns strings. Any exception from sending or parsing
 * reaches the caller as SdpException, and no state is kept between calls.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDictionaryParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp5.objects.Dictionary;
import tv.caldalin.android.sdk.sdp5.objects.Language;

/**
 * The private fetchers repeat the same build, send, parse and close steps and differ only in the
 * path and, for years, the parser, so a change to that pattern has to be made in every copy.
 */
public class DictionaryDAO extends BasicDAO implements IDictionaryDAO {

    /**
     * The metadata provider is named device here and is passed to BasicDAO unchanged.
     */
    public DictionaryDAO(final Context context, final IMetadataProvider device) {
        super(context, device);
    }

    @Override
    public List<Dictionary> getContentCategories() throws SdpException {
        // getLanguage() is called on every request and not stored, so each request uses whatever
        // it returns at that moment.
        return getContentCategories(getLanguage());
    }

    private List<Dictionary> getContentCategories(final Language lang)
            throws SdpException {

        final URIBuilder ub = new URIBuilder("contentcategory/list");
        // lang is the only parameter this class ever adds; no paging, id or text filters are sent
        // for any dictionary.
        ub.addParameter("lang", lang);

        InputStream is = null;
        // The stream is assigned inside try, so a failure in sendQueryToSdp leaves it null when
        // the finally block runs.
        try {
            is = sendQueryToSdp(ub.toString());
            // A parser is obtained from BasicDAO on each call instead of being kept in a field.
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            // Catches Exception rather than only IOException, so runtime failures thrown by the
            // parser are also wrapped in SdpException.
            throw new SdpException(ex);
        } finally {
            // Runs after parse has returned or thrown, so the stream is released in both cases.
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getContentGenres() throws SdpException {
        return getContentGenres(getLanguage());
    }

    private List<Dictionary> getContentGenres(final Language lang)
            throws SdpException {

        // Only the path differs from contentcategory/list; the language handling and the error
        // wrapping are the same.
        final URIBuilder ub = new URIBuilder("contentgenre/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getMovieAwards() throws SdpException {
        return getMovieAwards(getLanguage());
    }

    private List<Dictionary> getMovieAwards(final Language lang)
            throws SdpException {

        // The path segment is lower-case with no separators, following the same naming as the
        // other paths in this class.
        final URIBuilder ub = new URIBuilder("movieaward/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getVideoServerProtocols() throws SdpException {
        return getVideoServerProtocols(getLanguage());
    }

    private List<Dictionary> getVideoServerProtocols(final Language lang)
            throws SdpException {

        // Same build, send and parse steps, reading the protocol list with the shared dictionary
        // parser.
        final URIBuilder ub = new URIBuilder("videoserverprotocol/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getMovieProfessions() throws SdpException {
        return getMovieProfessions(getLanguage());
    }

    private List<Dictionary> getMovieProfessions(final Language lang)
            throws SdpException {

        // The result has the same Dictionary element type as the other lists, so callers can
        // handle all these lists the same way.
        final URIBuilder ub = new URIBuilder("movieprofession/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getMoviePersons() throws SdpException {
        return getMoviePersons(getLanguage());
    }

    private List<Dictionary> getMoviePersons(final Language lang)
            throws SdpException {

        // The whole list is fetched in one request with no paging parameters, so the parsed list
        // holds everything the response contains.
        final URIBuilder ub = new URIBuilder("movieperson/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getContentProviders() throws SdpException {
        return getContentProviders(getLanguage());
    }

    private List<Dictionary> getContentProviders(final Language lang)
            throws SdpException {

        // Same steps; any failure, whether in transport or in parsing, reaches the caller as
        // SdpException.
        final URIBuilder ub = new URIBuilder("contentprovider/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getContentRubrics() throws SdpException {
        return getContentRubrics(getLanguage());
    }

    private List<Dictionary> getContentRubrics(final Language lang)
            throws SdpException {

        // The rubric list is requested in the current language, like every other list in this
        // class.
        final URIBuilder ub = new URIBuilder("contentrubric/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<String> getMetaContentYears() throws SdpException {
        // The only getter here that returns plain strings instead of Dictionary objects.
        return getMetaContentYears(getLanguage());
    }

    private List<String> getMetaContentYears(final Language lang)
            throws SdpException {

        final URIBuilder ub = new URIBuilder("metacontentyear/list");
        // The language is still sent, even though the result is a list of strings.
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            // The only fetcher that does not use getDictionaryParser, which is why this method
            // returns List<String>.
            final IMetaContentYearsParser parser = getMetaContentYearsParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getDrms() throws SdpException {
        return getDrms(getLanguage());
    }

    private List<Dictionary> getDrms(final Language lang)
            throws SdpException {

        // Same steps, using the drm/list path.
        final URIBuilder ub = new URIBuilder("drm/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getCountries() throws SdpException {
        return getCountries(getLanguage());
    }

    private List<Dictionary> getCountries(final Language lang)
            throws SdpException {

        // The country list is fetched on every call; nothing is cached between calls.
        final URIBuilder ub = new URIBuilder("country/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getAwardNominationTypes() throws SdpException {
        return getAwardNominationTypes(getLanguage());
    }

    private List<Dictionary> getAwardNominationTypes(final Language lang)
            throws SdpException {

        // Same steps, using the awardnominationtype/list path.
        final URIBuilder ub = new URIBuilder("awardnominationtype/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }


    @Override
    public List<Dictionary> getAccessLevels() throws SdpException {
        return getAccessLevels(getLanguage());
    }

    private List<Dictionary> getAccessLevels(final Language lang)
            throws SdpException {

        // The path is accessleveldictionary/list, and the word dictionary in it is part of the
        // endpoint name.
        final URIBuilder ub = new URIBuilder("accessleveldictionary/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Dictionary> getChannelSubjects() throws SdpException {
        return getChannelSubjects(getLanguage());
    }

    private List<Dictionary> getChannelSubjects(final Language lang)
            throws SdpException {

        // Same steps; any exception is still wrapped in SdpException.
        final URIBuilder ub = new URIBuilder("channelsubject/list");
        ub.addParameter("lang", lang);

        InputStream is = null;
        try {
            is = sendQueryToSdp(ub.toString());
            final IDictionaryParser parser = getDictionaryParser();
            return parser.parse(is);

        } catch (final Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
