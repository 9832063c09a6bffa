/*
 * Fetches TV channel lists and programme guide (EPG) entries from the SDP service in the current
 * language. Each public overload fills in the arguments it does not take, using getLanguage() and
 * nulls, and passes everything to one of two protected workers. One worker builds the
 * "channels/list" query and the other, with eight arguments, builds "epg/list". Each worker builds
 * its query with URIBuilder, sends it through the inherited sendQueryToSdp, gives the response
 * stream to the matching parser and closes the stream in finally.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp5.objects.Channel;
import tv.caldalin.android.sdk.sdp5.objects.EPG;
import tv.caldalin.android.sdk.sdp5.objects.Language;

public class ChannelDAO extends BasicDAO implements IChannelDAO {

    public ChannelDAO(Context context, IMetadataProvider metadataProvider) {
        super(context, metadataProvider);
    }

    /*
     * Channels
     */

    @Override
    public List<Channel> getChannels() throws SdkException {
        // The language is read from getLanguage() on every call and is not cached in this class.
        return getChannels(getLanguage());
    }

    private List<Channel> getChannels(final Language lang) throws SdkException {
        return getChannels(lang, null, null, null);
    }

    @Override
    public List<Channel> getChannels(final Integer from, final Integer to) throws SdkException {
        // from and to are passed through unchanged as query parameters; nothing here checks that
        // from is below to or that either is non-negative.
        return getChannels(getLanguage(), from, to);
    }

    private List<Channel> getChannels(final Language lang, final Integer from,
            final Integer to) throws SdkException {
        return getChannels(lang, null, from, to);
    }

    @Override
    public List<Channel> getChannels(final List<Long> ids) throws SdkException {
        // The ids are channel ids and go out as the "id" parameter of channels/list; a null or
        // empty list is handed to URIBuilder as it is.
        return getChannels(getLanguage(), ids);
    }

    private List<Channel> getChannels(final Language lang, final List<Long> ids)
            throws SdkException {
        return getChannels(lang, ids, null, null);
    }

    /*
     * EPG
     */
    @Override
    public List<EPG> getEpg() throws SdkException {
        return getEpg(getLanguage());
    }

    /**
     * Every channel overload ends here, passing null for each filter it does not set; subclasses
     * may override it to change how the channel query is built.
     */
    protected List<Channel> getChannels(final Language lang, final List<Long> ids,
            final Integer from, final Integer to) throws SdkException {

        final URIBuilder ub = new URIBuilder("channels/list");
        InputStream inputStream = null;

        try {
            // Parameters are added in the fixed order lang, id, from, to, and each value, null
            // included, is handed to URIBuilder as is.
            ub.addParameter("lang", lang);
            ub.addParameter("id", ids);
            ub.addParameter("from", from);
            ub.addParameter("to", to);

            // The stream is assigned inside try, so if sendQueryToSdp throws, inputStream is still
            // null when the finally block runs.
            inputStream = sendQueryToSdp(ub.toString());

            final IChannelsParser parser = getChannelsParser();
            // The stream is closed as soon as parse returns, so the parser has to finish reading
            // it within this call.
            return parser.parse(inputStream);

        } catch (final IOException ex) {
            // Only IOException is wrapped in TransportException; any other exception from sending
            // or parsing propagates unchanged.
            throw new TransportException(ex);
        } finally {
            // Runs on success and on failure, so the response stream of each request is released
            // here.
            IOUtils.closeQuietly(inputStream);
        }
    }

    private List<EPG> getEpg(final Language lang) throws SdkException {
        // All six filter arguments are null, so this path sets only the language.
        return getEpg(lang, null, null, null, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final Long channelId) throws SdkException {
        return getEpg(getLanguage(), channelId);
    }

    private List<EPG> getEpg(final Language lang, final Long channelId)
            throws SdkException {
        // ListUtils.toList wraps the single channel id, so single-channel and multi-channel
        // requests both use the list-valued "channelId" parameter.
        return getEpg(lang, ListUtils.toList(channelId), null, null, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final List<Long> channelsIds) throws SdkException {
        return getEpg(getLanguage(), channelsIds);
    }

    private List<EPG> getEpg(final Language lang, final List<Long> channelsIds)
            throws SdkException {
        return getEpg(lang, channelsIds, null, null, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final Integer from, final Integer to)
            throws SdkException {
        return getEpg(getLanguage(), channelId, from, to);
    }

    private List<EPG> getEpg(final Language lang, final Long channelId, final Integer from,
            final Integer to) throws SdkException {
        // from and to fill the last two slots, while startDate, stopDate and ids stay null.
        return getEpg(lang, ListUtils.toList(channelId), null, null, null, from, to);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final Date startDate, final Date stopDate)
            throws SdkException {
        return getEpg(getLanguage(), channelId, startDate, stopDate);
    }

    private List<EPG> getEpg(final Language lang, final Long channelId,
            final Date startDate, final Date stopDate) throws SdkException {
        // Only the date window is set, for example a start and stop date that bracket one
        // evening's schedule.
        return getEpg(lang, ListUtils.toList(channelId), startDate, stopDate, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final Date startDate, final Date stopDate,
            final Integer from, final Integer to) throws SdkException {
        return getEpg(getLanguage(), channelId, startDate, stopDate, from, to);
    }

    private List<EPG> getEpg(final Language lang, final Long channelId,
            final Date startDate, final Date stopDate, final Integer from, final Integer to)
            throws SdkException {
        return getEpg(lang, ListUtils.toList(channelId), startDate, stopDate, null, from, to);
    }

    @Override
    public List<EPG> getEpgByIds(final List<Long> ids) throws SdkException {
        return getEpgByIds(getLanguage(), ids);
    }

    @Override
    public List<EPG> getEpg(final List<Long> channelsIds, final Date startDate, final Date stopDate)
            throws SdkException {
        // Goes straight to the seven-argument worker, skipping the private two-argument helper.
        return getEpg(getLanguage(), channelsIds, startDate, stopDate, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final String text) throws SdkException {
        // Calls the eight-argument worker with no channel list, so only the language and the text
        // are set.
        return getEpg(getLanguage(),  null, text, null, null, null, null, null);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final String text) throws SdkException {
        // Delegates to the list-and-text overload, which resolves the language, so getLanguage()
        // is not called here.
        return getEpg(ListUtils.toList(channelId), text);
    }

    @Override
    public List<EPG> getEpg(final List<Long> channelsIds, final String text) throws SdkException {
        return getEpg(getLanguage(), channelsIds, text, null, null, null, null, null);
    }


    @Override
    public List<EPG> getEpg(final Long channelId, final String text, final Integer from,
            final Integer to) throws SdkException {
        return getEpg(getLanguage(), ListUtils.toList(channelId), text, null, null, null, from, to);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final String text, final Date startDate,
            final Date stopDate) throws SdkException {
        return getEpg(getLanguage(), ListUtils.toList(channelId), text, startDate, stopDate, null,
                null, null);
    }

    @Override
    public List<EPG> getEpg(final Long channelId, final String text, final Date startDate,
            final Date stopDate, final Integer from, final Integer to) throws SdkException {
        return getEpg(getLanguage(), ListUtils.toList(channelId), text, startDate, stopDate, null,
                from, to);
    }

    @Override
    public List<EPG> getEpg(final List<Long> channelsIds, final String text, final Date startDate,
            final Date stopDate) throws SdkException {
        return getEpg(getLanguage(), channelsIds, text, startDate, stopDate, null, null, null);
    }

    private List<EPG> getEpgByIds(final Language lang, final List<Long> ids)
            throws SdkException {
        // Entry ids go in the fifth slot and reach the "id" parameter, unlike channel ids, which
        // go to "channelId".
        return getEpg(lang, null, null, null, ids, null, null);
    }

    /**
     * Used by callers that have no text filter: it inserts a null text and forwards all other
     * arguments to the full worker unchanged.
     */
    protected List<EPG> getEpg(final Language lang, final List<Long> channelIds,
            final Date startDate, final Date stopDate, final List<Long> ids, final Integer from,
            final Integer to) throws SdkException {
        return getEpg(lang, channelIds, null, startDate, stopDate, ids, from, to);
    }

    /**
     * Every EPG overload ends here, and the query is built only from the arguments passed in.
     */
    protected List<EPG> getEpg(final Language lang, final List<Long> channelIds,
            final String text, final Date startDate, final Date stopDate, final List<Long> ids,
            final Integer from, final Integer to) throws SdkException {

        final URIBuilder ub = new URIBuilder("epg/list");
        InputStream inputStream = null;

        try {
            ub.addParameter("lang", lang);
            ub.addParameter("id", ids);
            ub.addParameter("from", from);
            ub.addParameter("to", to);
            // Channel ids and entry ids are separate parameters, "channelId" and "id", so passing
            // a list in the wrong slot changes which records the query asks for.
            ub.addParameter("channelId", channelIds);
            // Dates are converted with DateUtils.toSdp5DateFormat before they are added; a null
            // date, as from getEpg(channelId, text), is passed to that conversion as is.
            ub.addParameter("startDate", DateUtils.toSdp5DateFormat(startDate));
            ub.addParameter("stopDate", DateUtils.toSdp5DateFormat(stopDate));
            ub.addParameter("text", text);
            inputStream = sendQueryToSdp(ub.toString());
            final IEPGParser parser = getEPGParser();
            // As with channels, parsing has to finish before the finally block closes the stream.
            return parser.parse(inputStream);

        } catch (final IOException ex) {
            // Wrapping IOException keeps the declared exceptions to SdkException and its
            // subclasses.
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }
}
