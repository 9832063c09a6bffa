package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.INPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IProgramGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ITSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.NPVRChannel;
import tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel;
import tv.caldalin.android.sdk.sdp.objects.TSTVChannel;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * TV Channels
 */
public class ChannelDAO extends BasicDAO implements IChannelDAO {

    /**
     * @param context A Context of the activity or service this ChannelDAO is applied for.
     * @param coreURL {@link tv.caldalin.android.sdk.sdp.InternalConstants#CORE_URL_MARKER} url.
     * @param uid     unique external identifier of the client.
     * @deprecated replaced by {@link #ChannelDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ChannelDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    /**
     * @param context              A Context of the activity or service this ChannelDAO is applied for.
     * @param sdpURL               {@link tv.caldalin.android.sdk.sdp.InternalConstants#SDP_URL_MARKER} url.
     * @param simpleCacheClientURL {@link tv.caldalin.android.sdk.sdp.InternalConstants#SIMPLE_CACHE_CLIENT_URL_MARKER} url.
     * @param cacheClientURL       {@link tv.caldalin.android.sdk.sdp.InternalConstants#CACHE_CLIENT_URL_MARKER} url.
     * @deprecated replaced by {@link #ChannelDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ChannelDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * @param context                A Context of the activity or service this ChannelDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @deprecated replaced by {@link #ChannelDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ChannelDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    /**
     *
     * @param context                A Context of the activity or service this ChannelDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @param deviceType             type of this client  Supported: STB
     * @deprecated replaced by {@link #ChannelDAO(android.content.Context, tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider, tv.caldalin.android.sdk.IMetadataProvider)}
     */
    @Deprecated
    public ChannelDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     *
     * @param context                A Context of the activity or service this ChannelDAO is applied for.
     * @param networkConfigProfider Configuration of network commands
     * @param metadataProvider Provider of metadata of this client: version, platform, device type (e.g. STB)
     */
    public ChannelDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

    /**
     * Get list of subjects (ID, Text).
     * See {@link #getChannelSubjects(String)} if you want to specify language of subject's Text attribute  .
     *
     * @return list of subjects.
     */
    @Override
    public List<Dictionary> getChannelSubjects() throws SdkException {
        return getChannelSubjects(null);
    }

    /**
     * Get list of subjects (ID, Text)
     * by specified language subject's Text attribute.
     *
     * @param lang specified language (iso:639-2).
     * @return list of subjects  .
     */
    @Override
    public List<Dictionary> getChannelSubjects(String lang) throws SdkException {
        // Subject lists are requested from the simple cache client, like genres and the nPVR,
        // Pause/Live and TsTV lists. Channel pages, EPG and search go to the cache client instead.
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelSubject/list");

        // The path has no query string yet, so lang is joined with '?'. An empty string is treated
        // like null, and no lang parameter is sent.
        if (lang != null && !lang.isEmpty()) {
            sb.append("?lang=").append(lang);
        }

        // Declared outside the try so the finally block can reach it. It stays null if the request
        // throws before a stream is returned.
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            IChannelSubjectsParser parser = getChannelSubjectsParser();
            // parse runs before the finally block closes the stream. The parser must read
            // everything it needs and return a fully built list, because nothing returned here can
            // read the stream later.
            return parser.parse(is);

        } catch (Exception ex) {
            // Every failure in the try, including parser and runtime exceptions, reaches the
            // caller wrapped in SdpException.
            throw new SdpException(ex);
        } finally {
            // Runs on both the success and failure paths, and always after parse has returned.
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get page of channels by specified package id.
     *
     * @param packageId id of package.
     * @param from      the first element of returned page.
     * @param to        the last element of returned page.
     * @return page of channels.
     */
    @Override
    public List<Channel> getChannels(Integer packageId, int from, int to) throws SdkException {
        // Unboxing throws NullPointerException for a null packageId before any query is built.
        // That exception is outside the SdpException wrapping.
        return getChannels(packageId.longValue(), from, to);
    }

    /**
     * Get page of channels by specified channel package.
     *
     * @param packageId id of package.
     * @param from      the first element of returned page.
     * @param to        the last element of returned page.
     * @return page of channels.
     */
    @Override
    public List<Channel> getChannels(Long packageId, int from, int to) throws SdkException {
        // A null lang means no lang parameter is sent.
        return getChannels(packageId, null, from, to);
    }

    /**
     * Get page of channels by specified channel package
     * and specified language Text attribute of returned channels.
     *
     * @param packageId id of package.
     * @param lang      specified language (iso:639-1)
     * @param from      the first element of returned page.
     * @param to        the last element of returned page.
     * @return page of channels.
     */
    @Override
    public List<Channel> getChannels(Long packageId, String lang, int from, int to) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelPackage/list_channels?");
        // A null packageId is appended as the literal text null, since
        // StringBuilder.append(Object) does that.
        sb.append("channelPackageId=").append(packageId);
        // getLocationId is called before the try, so an exception from it is not wrapped in
        // SdpException.
        sb.append("&locationId=").append(getLocationId());
        // The base path already ends with '?', so lang and the other parameters are joined with
        // '&'.
        if (lang != null && !lang.isEmpty()) {
            sb.append("&lang=").append(lang);
        }
        // from and to are sent exactly as given. For example, from=0, to=9 makes the query end in
        // &from=0&to=9.
        sb.append("&from=").append(from);
        sb.append("&to=").append(to);

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IChannelsParser parser = getChannelsParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get channels from specified nPVR Channel Package
     *
     * @param packageId nPVRChannelPackageID, getting from {@link tv.caldalin.android.sdk.sdp.dao.ITariffPlanDAO#getProductOfferPackages(int, int)}
     * @return list of {@link tv.caldalin.android.sdk.sdp.objects.NPVRChannel}, ready for play
     * @throws SdkException
     */
    @Override
    public List<NPVRChannel> getNPVRChannels(Long packageId) throws SdkException {
        // This list has no lang or paging parameters. The package goes in as id, together with the
        // location.
        StringBuilder sb = new StringBuilder();
        sb.append("NPVRChannelPackage/list_channels_ext?");
        sb.append("id=");
        sb.append(packageId);
        sb.append("&locationId=");
        sb.append(getLocationId());

        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            INPVRChannelsParser parser = getNPVRChannelsParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get channels from specified Pause/Live Channel Package
     *
     * @param packageId PauseLiveChannelPackageID, getting from {@link tv.caldalin.android.sdk.sdp.dao.ITariffPlanDAO#getProductOfferPackages(int, int)}
     * @return list of {@link tv.caldalin.android.sdk.sdp.objects.PauseLiveChannel}, ready for play
     * @throws SdkException
     */
    @Override
    public List<PauseLiveChannel> getPauseLiveChannels(Long packageId) throws SdkException {
        // Same query shape as the nPVR list; only the path and the parser differ.
        StringBuilder sb = new StringBuilder();
        sb.append("PauseLifeChannelPackage/list_channels_ext?");
        sb.append("id=");
        sb.append(packageId);
        sb.append("&locationId=");
        sb.append(getLocationId());

        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            IPauseLiveChannelsParser parser = getPauseLiveChannelsParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get channels from specified TsTV Channel Package
     *
     * @param packageId enpIDTsTVChannelPackage, getting from {@link tv.caldalin.android.sdk.sdp.dao.ITariffPlanDAO#getProductOfferPackages(int, int)}
     * @return list of {@link tv.caldalin.android.sdk.sdp.objects.TSTVChannel}, ready for play
     * @throws SdkException
     */
    @Override
    public List<TSTVChannel> getTstvChannels(Long packageId) throws SdkException {
        // Same query shape as the nPVR and Pause/Live lists; only the path and the parser differ.
        StringBuilder sb = new StringBuilder();
        sb.append("TstvChannelPackage/list_channels_ext?");
        sb.append("id=");
        sb.append(packageId);
        sb.append("&locationId=");
        sb.append(getLocationId());

        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            ITSTVChannelsParser parser = getTstvChannelsParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get list of program genres (ID, Text)
     * See {@link #getProgramGenres(String)} if you want to specify language of genre's Text attribute.
     *
     * @return list of genres.
     */
    @Override
    public List<Dictionary> getProgramGenres() throws SdkException {
        // A null lang means no lang parameter is sent.
        return getProgramGenres(null);
    }

    /**
     * Get list of program genres (ID, Text)
     * by specified language genre's Text attribute.
     *
     * @param lang specified language (iso:639-2)
     * @return list of genres  .
     */
    @Override
    public List<Dictionary> getProgramGenres(String lang) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramGenre/list");

        // The path has no query string yet, so lang is joined with '?'. An empty string sends
        // nothing.
        if (lang != null && !lang.isEmpty()) {
            sb.append("?lang=").append(lang);
        }

        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(sb.toString());

            IProgramGenreParser parser = getProgramGenreParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get EPG according to the specified channel and date.
     *
     * @param channelId broadcast channel EPG associated with.
     * @param date      corresponding to EPG elements.
     * @return list of EPG  .
     */
    @Override
    public List<EPG> getEPG(Integer channelId, Date date) throws SdkException {
        return getEPG(channelId, date, null);
    }

    /**
     * Get EPG according to the specified channel, date
     * and by specified language EPG's Text attribute.
     *
     * @param channelId broadcast channel EPG associated with.
     * @param date      corresponding to EPG elements.
     * @param lang      specified language (iso:639-1)
     * @return list of EPG  .
     */
    @Override
    public List<EPG> getEPG(Integer channelId, Date date, String lang) throws SdkException {
        // The query is built inside the try here. Failures from formatting the date, URL encoding
        // or getLocationId are therefore also wrapped in SdpException.
        InputStream is = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("EPG/get_by_Chnnl?");
            sb.append("channelId=").append(channelId);
            sb.append("&locationId=").append(getLocationId());
            // The formatted day is URL-encoded as UTF-8. Java always supports UTF-8, but the
            // checked exception from encode is still covered by the catch below.
            sb.append("&day=").append(URLEncoder.encode(DateUtils.toSdpDateFormat(date), "UTF-8"));

            if (lang != null && !lang.isEmpty()) {
                sb.append("&lang=").append(lang);
            }

            is = sendQueryToCacheClient(sb.toString());

            IEPGParser parser = getEPGParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get page of EPG.
     *
     * @param productOfferId returned EPG is available for the subscriber thus current product offer is required.
     * @param date           corresponding to EPG elements.
     * @param from           the first element of returned page
     * @param to             the last element of returned page
     * @return page of EPG  .
     */
    @Override
    public List<EPG> getEPGByProductOffer(Long productOfferId, Date date, int from, int to) throws SdkException {
        // A null lang means no lang parameter is sent.
        return getEPGByProductOffer(productOfferId, date, null, from, to);
    }

    /**
     * Get page of EPG by specified language EPG's Text attribute.
     *
     * @param productOfferId returned EPG is available for the subscriber thus current product offer is required
     * @param date           corresponding to EPG elements
     * @param lang           specified language (iso:639-1)
     * @param from           the first element of returned page
     * @param to             the last element of returned page
     * @return page of EPG  .
     */
    @Override
    public List<EPG> getEPGByProductOffer(Long productOfferId, Date date, String lang, int from, int to) throws SdkException {
        // Built before the try, so a failure from getLocationId or DateUtils escapes without
        // SdpException wrapping.
        StringBuilder sb = new StringBuilder();
        sb.append("EPG/get_by_pkg?");
        sb.append("poId=").append(productOfferId);
        sb.append("&locationId=").append(getLocationId());
        sb.append("&day=").append(DateUtils.toSdpDateFormat(date));
        sb.append("&from=").append(from);
        sb.append("&to=").append(to);

        if (lang != null && !lang.isEmpty()) {
            sb.append("&lang=").append(lang);
        }

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IEPGParser parser = getEPGParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get EPG info by Id.
     *
     * @param epgId Specified EPG ID.
     * @return instance of EPG.
     */
    @Override
    public EPG getEPGById(Long epgId) throws SdkException {
        return getEPGById(epgId, null);
    }

    /**
     * Get EPG info by specified language EPG's Text attribute.
     *
     * @param epgId Specified EPG ID.
     * @param lang  Specified language (iso:639-1)
     * @return instance of EPG.
     */
    @Override
    public EPG getEPGById(Long epgId, String lang) throws SdkException {
        InputStream is = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Uses the same EPG/get_by_Chnnl path as getEPG. It selects a single entry with ID
            // instead of channelId and day.
            sb.append("EPG/get_by_Chnnl?");
            sb.append("ID=").append(epgId);
            sb.append("&locationId=").append(getLocationId());
            if (lang != null && !lang.isEmpty()) {
                sb.append("&lang=").append(lang);
            }

            is = sendQueryToCacheClient(sb.toString());

            IEPGParser parser = getEPGParser();
            List<EPG> response = parser.parse(is);
            // An empty result gives null rather than an exception. If several entries come back,
            // only the first is returned.
            return response.isEmpty() ? null : response.get(0);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get a listing of descriptions for a list of EPG.
     *
     * @param epgIds List of EPG Ids.
     * @return map of EPG descriptions.
     */
    @Override
    public Map<Long, String> getEPGDescription(List<Long> epgIds) throws SdkException {
        // A null lang means no lang parameter is sent.
        return getEPGDescription(epgIds, null);
    }

    /**
     * Get a listing of descriptions for a list of EPG
     * by specified language description's Text.
     *
     * @param epgIds List of EPG Ids.
     * @param lang   Specified language (iso:639-1)
     * @return map of EPG descriptions.
     */
    @Override
    public Map<Long, String> getEPGDescription(List<Long> epgIds, String lang) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("EPG/get_dsc?");
        // All ids go into one ID parameter, so a single request serves the whole list. The joined
        // text comes from ListUtils.toString.
        sb.append("ID=").append(ListUtils.toString(epgIds));

        if (lang != null && !lang.isEmpty()) {
            sb.append("&lang=").append(lang);
        }

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IDescriptionParser parser = getDescriptionParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Get a listing of extended descriptions for a list of EPG.
     *
     * @param epgIds List of EPG Ids.
     * @return map of EPG descriptions.
     */
    @Override
    public Map<Long, String> getEPGExtendedDescription(List<Long> epgIds) throws SdkException {
        // A null lang means no lang parameter is sent.
        return getEPGExtendedDescription(epgIds, null);
    }

    /**
     * Get a listing of extended descriptions for a list of EPG by specified language description's Text.
     *
     * @param epgIds List of EPG Ids.
     * @param lang   Specified language (iso:639-1)
     * @return map of EPG descriptions.
     */
    @Override
    public Map<Long, String> getEPGExtendedDescription(List<Long> epgIds, String lang) throws SdkException {
        StringBuilder sb = new StringBuilder();
        sb.append("EPG/get_dsc_long?");
        // Same request shape as getEPGDescription; only the get_dsc_long path differs.
        sb.append("ID=").append(ListUtils.toString(epgIds));

        if (lang != null && !lang.isEmpty()) {
            sb.append("&lang=").append(lang);
        }

        InputStream is = null;
        try {
            is = sendQueryToCacheClient(sb.toString());

            IDescriptionParser parser = getDescriptionParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<tv.caldalin.android.sdk.sdp.objects.Package> listIncompatiblePackages() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Find EPG by phrase.
     *
     * @param text sample for searching through the fields of EPG.
     * @return list of EPG  .
     * @see tv.caldalin.android.sdk.sdp.dao.IChannelDAO#searchByName(String, String)
     */
    @Override
    public List<EPG> searchByName(String text) throws SdkException {
        // The one-argument form always searches with language ru.
        return searchByName(text, "ru");
    }

    /**
     * Find EPG by specified language for searching Text through EPG's Text.
     *
     * @param text     sample for searching through the fields of EPG.
     * @param language specified language (iso:639-1)
     * @return list of EPG.
     */
    @Override
    public List<EPG> searchByName(String text, String language) throws SdkException {
        // Passing null for from and to leaves both paging parameters out of the query.
        return search(text, null, language, null, null);
    }

    /**
     * Find EPG by specified series name by specified language for searching Text through EPG's Text.
     *
     * @param series   Series name Text.
     * @param language specified language (iso:639-1)
     * @return list of EPG.
     */
    @Override
    public List<EPG> searchBySeries(String series, String language) throws SdkException {
        // text is null here, so only series can be sent as the search term.
        return search(null, series, language, null, null);
    }

    /**
     * Search for Event depending on parameter (By title, by series, by description etc.)
     * by specified language in considered fields.
     *
     * @param text            Text for search. If text is not null, it has priority over series.
     * @param series          Series name Text.
     * @param language        specified language (iso:639-1)
     * @param from            the first element of returned page
     * @param to              the last element of returned page
     * @return list of EPG.
     */
    @Override
    public List<EPG> search(String text, String series, String language, Integer from, Integer to) throws SdkException {
        // A null parameter means no parameter field is sent.
        return search(text, series, null, language, from, to);
    }

    /**
     * Search for event depending on parameter (By title, by series, by description etc.)
     * by specified language in considered fields in this package
     *
     * @param text            Text for search. If text is not null, it has priority over series.
     * @param series          Series name Text.
     * @param parameter       search parameter (title, description etc.). Value of parameter has to be provided by SDP.
     * @param language        specified language (iso:639-1)
     * @param from            the first element of returned page
     * @param to              the last element of returned page
     * @return list of EPG.
     */
    @Override
    public List<EPG> search(String text, String series, String parameter, String language, Integer from, Integer to) throws SdkException {
        InputStream is = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("EPG/search?");
            // The product offer id comes from the current service account. It is read inside the
            // try, so a failure there also becomes SdpException.
            sb.append("poId=").append(getServiceAccount().getProductOfferId());
            sb.append("&locationId=").append(getLocationId());
            if(parameter != null && !parameter.isEmpty()) {
                // The free-form values parameter, text and series are URL-encoded as UTF-8 before
                // they go into the query.
                sb.append("&parameter=").append(URLEncoder.encode(parameter, "UTF-8"));
            }
            // text is sent whenever it is non-null, even when empty. parameter, series and lang
            // are dropped when empty. text and series can both be sent in one query.
            if (text != null) {
                sb.append("&text=").append(URLEncoder.encode(text, "UTF-8"));
            }
            if (series != null && !series.isEmpty()) {
                sb.append("&series=").append(URLEncoder.encode(series, "UTF-8"));
            }
            if (language != null && !language.isEmpty()) {
                sb.append("&lang=").append(language);
            }

            // from and to are boxed so callers can omit paging. Each is sent only when non-null,
            // independently of the other.
            if (from != null) {
                sb.append("&from=").append(from);
            }
            if (to != null) {
                sb.append("&to=").append(to);
            }

            is = sendQueryToCacheClient(sb.toString());

            IEPGParser parser = getEPGParser();
            return parser.parse(is);

        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
