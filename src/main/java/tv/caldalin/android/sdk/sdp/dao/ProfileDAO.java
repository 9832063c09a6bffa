/*
 * Manages viewer profiles on the SDP: favourite channels, creating, copying and deleting profiles,
 * and updating single profile fields. Each method builds a relative request under Profile/ and
 * sends it through a send helper inherited from BasicDAO. It hands the returned stream to a parser
 * from the same base class and closes the stream in a finally block, whether or not parsing
 * succeeded. Query-string calls identify the caller by the service account's number, resource id
 * (sent as mac-address) and session id. The update calls instead post name/value pairs to
 * Profile/update_new with only the profile ID in the path, and most methods rethrow I/O failures
 * as TransportException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.BasicNameValuePair;
import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.NameValuePair;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.ListUtils;
import tv.caldalin.android.sdk.internal.utils.ProfileUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IFavouriteChannelListParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IInsertResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;
import tv.caldalin.android.sdk.sdp.objects.Reminder;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

/**
 * Default implementation of {@link IProfileDAO}.
 */
public class ProfileDAO extends BasicDAO implements IProfileDAO {

    /**
     * HTML entity text for the less-than sign; together with gt and quot these are static,
     * non-final strings shared by every instance of the class.
     */
    private static String lt    = "&lt;";
    private static String gt    = "&gt;";
    private static String quot  = "&quot;";


    /**
     * Creates new instance of ProfileDAO.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     */
    @Deprecated
    public ProfileDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        // Delegates to the matching BasicDAO constructor; all connection and account state lives
        // in the base class, since ProfileDAO declares no instance fields of its own.
        super(context, networkConfigProfider);
    }

    /**
     * Creates new instance of ProfileDAO.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     * @param deviceType             Type of output device (e.g. tv, mobile, etc)
     */
    @Deprecated
    public ProfileDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    /**
     * Creates new instance of ProfileDAO.
     *
     * @param context          App context.
     * @param coreURL          Base SMS URL.
     * @param uid              Some unique device identifier. e.g. MAC address
     */
    @Deprecated
    public ProfileDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    /**
     * Creates new instance of ProfileDAO.
     *
     * @param context                App context.
     * @param sdpURL                 Base SDP URL.
     * @param simpleCacheClientURL   Base SMS SimpleCacheClient URL.
     * @param cacheClientURL         Base SMS CacheClient URL.
     */
    @Deprecated
    public ProfileDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * Creates new instance of ProfileDAO.
     *
     * @param context                App context.
     * @param networkConfigProfider  Network settings provider.
     * @param metadataProvider       Metadata provider.
     */
    public ProfileDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        // The only constructor here not marked deprecated; it passes the metadata provider to
        // BasicDAO along with the network settings provider.
        super(context, networkConfigProfider, metadataProvider);
    }



    /** {@inheritDoc} */
    @Override
    public void setFavouriteChannel(Long channelId, String profileName) throws SdkException {
        // Declared outside the try so the finally block can reach it; it stays null if building or
        // sending the request throws before a stream comes back, and the finally block still
        // passes it to closeQuietly.
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("Profile/setFavouriteChannel?");
            // channelId is appended as is, so a null Long becomes the literal text null in the
            // query.
            uri.append("channelId=").append(channelId);
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            // URLEncoder.encode can throw UnsupportedEncodingException, a subclass of IOException,
            // so the IOException catch below covers the encoding step as well as the network call.
            // Only the profile name is encoded; the numeric and account values are appended
            // without escaping.
            uri.append("&profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
            // The service account's resource id is what the server receives under the mac-address
            // key.
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&sessionId=").append(getServiceAccount().getSessionId());
            inputStream = sendQueryToSdp(uri.toString());

            // The parsed response is not examined further, so the method's only outcomes are a
            // normal return or an exception from sending or parsing.
            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            // Only IOException is wrapped here; any other exception from the send helper or the
            // parser propagates unchanged, after the finally block has closed the stream.
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setFavouriteChannelsList(String profileName, List<Long> channelIds) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("Profile/setFavouriteChannelsList?");
            uri.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            uri.append("&profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&sessionId=").append(getServiceAccount().getSessionId());
            // The whole id list travels as one query value produced by ListUtils.toString, and
            // that value is not URL-encoded in this method.
            uri.append("&channelIdList=").append(ListUtils.toString(channelIds));
            inputStream = sendQueryToSdp(uri.toString());

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<FavouriteChannel> getFavouriteChannelsList(String profileName) throws SdkException {
        // On success the parser's list replaces this one, and every failure path throws instead,
        // so callers receive only what the parser returned.
        List<FavouriteChannel> favouriteChannels = new ArrayList<FavouriteChannel>();

        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("Profile/getFavouriteChannel?");
            uri.append("profileName=").append(URLEncoder.encode(profileName, "UTF-8"));
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&sessionId=").append(getServiceAccount().getSessionId());

            // Sent as a query-string request through sendQueryToSdp, and the list parser reads the
            // returned stream directly.
            inputStream = sendQueryToSdp(uri.toString());
            IFavouriteChannelListParser parser = getFavouriteChannelParser();
            List<FavouriteChannel> result = parser.parse(inputStream);
            favouriteChannels = result;
        } catch (Exception ex) {
            // Unlike the other methods, this catch takes every Exception, including SdkExceptions
            // raised by the helpers, and wraps it in a new SdkException, so callers see the
            // original only as the cause.
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return favouriteChannels;
    }

    /** {@inheritDoc} */
    @Override
    public void updateProfile(Long profileId, List<NameValuePair> params) throws SdkException {
        // The profile id goes in the path while the changed fields travel in params, so the caller
        // decides which fields update_new receives.
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);

        InputStream inputStream = null;
        try {

            // params is passed straight through to sendPostQueryToSdp without checks, so an empty
            // or null list reaches the helper as given.
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setReminders(Long profileId, List<Reminder> reminders) throws SdkException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // ProfileUtils.toSdpFormat flattens all reminders into one string, which is posted as the
        // single reminders field; its format is decided by that helper.
        String encodedReminders = ProfileUtils.toSdpFormat(reminders);
        params.add(new BasicNameValuePair("reminders", encodedReminders));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Long insert(String name) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("Profile/insert_new?");
            uri.append("name=").append(URLEncoder.encode(name, "UTF-8"));
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&sessionId=").append(getServiceAccount().getSessionId());
            inputStream = sendQueryToSdp(uri.toString());

            IInsertResponseParser parser = getInsertResponseParser();
            // The insert parser reads the new profile's id from the response, and this Long
            // becomes the method's result; the finally block still closes the stream after the
            // value is returned.
            Long response = parser.parse(inputStream);
            return response;

        } catch (IOException ex) {
            throw new TransportException(ex);
        } catch (ParserException e) {
            // ParserException is caught separately and wrapped in a plain SdkException, while
            // IOException becomes a TransportException, so callers can tell transport failures
            // from unreadable responses.
            throw new SdkException(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void copy(Long masterProfileId, Long profileId, String name) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("Profile/copy?");
            uri.append("name=").append(URLEncoder.encode(name, "UTF-8"));
            // profileId is sent as copiedprofileID and masterProfileId as ID, so callers must not
            // swap the two Long arguments.
            uri.append("&copiedprofileID=").append(profileId);
            uri.append("&ID=").append(masterProfileId);
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&sessionId=").append(getServiceAccount().getSessionId());
            inputStream = sendQueryToSdp(uri.toString());

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } catch (ParserException ex){
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void delete(Long id) throws SdkException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/delete_new?");
        uri.append("ID=").append(id);
        // Deletion identifies the caller only by resource id; unlike the other query-string calls
        // it sends neither the service account number nor the session id.
        uri.append("&mac-address=").append(getServiceAccount().getResourceId());

        InputStream inputStream = null;
        try {
            inputStream = sendQueryToSdp(uri.toString());

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } catch (ParserException ex) {
            throw new SdkException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setChannelsSortOrder(Long profileId, List<Long> channelsIds) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The ids are handed to channelIdsToSdpFormat in the list's order and posted as the single
        // channelsSortOrder field.
        String encodedChannelsOrders = ProfileUtils.channelIdsToSdpFormat(channelsIds);
        params.add(new BasicNameValuePair("channelsSortOrder", encodedChannelsOrders));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPIN(Long profileId, String pin) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The PIN is posted as a form value rather than placed in the query string.
        params.add(new BasicNameValuePair("pin", pin));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setLastAccessLevel(Long profileId, Long accessLevelId) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Concatenating with an empty string turns the Long into text, for example 3 becomes "3",
        // and a null accessLevelId is sent as the text null rather than failing.
        params.add(new BasicNameValuePair("lastAccessLevel", accessLevelId+""));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setMaxAccessLevel(Long profileId, Long accessLevelId) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same encoding as setLastAccessLevel, posted under the maxAccessLevel key.
        params.add(new BasicNameValuePair("maxAccessLevel", accessLevelId+""));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setName(Long profileId, String profileName) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The name is posted as a form value, whereas insert and copy URL-encode it into the query
        // string.
        params.add(new BasicNameValuePair("name", profileName));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPersistent(Long profileId, Boolean persistent) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unboxing the Boolean for the conditional throws NullPointerException when persistent is
        // null, before any request is sent; true is posted as 1 and false as 0.
        params.add(new BasicNameValuePair("isAccessLevelPersistent", persistent ? "1" : "0"));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPinEnabled(Long profileId, Boolean pinEnabled) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same 1/0 encoding as setPersistent; a null pinEnabled throws NullPointerException while
        // the params are built, outside the try.
        params.add(new BasicNameValuePair("pinEnabled", pinEnabled ? "1" : "0"));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPurchaseVodAllow(Long profileId, Integer purchaseVodAllow) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // purchaseVodAllow is sent as its decimal text, for example 2 becomes "2"; a null Integer
        // becomes the text null, and no range is checked here.
        params.add(new BasicNameValuePair("purchaseVodAllow", purchaseVodAllow+""));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPublic(Long profileId, Boolean isPublic) throws TransportException, SdpException, ParserException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A null isPublic throws NullPointerException on unboxing; otherwise true posts isPublic=1
        // and false posts isPublic=0.
        params.add(new BasicNameValuePair("isPublic", isPublic ? "1" : "0"));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateProfile(Long profileId, String profileName, Long maxAccessLevelId,
                              Long currentAccessLevelId, String pin, Boolean pinEnabled,
                              Boolean persistent) throws SdkException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        // All six fields travel in one update_new request; a null access level id is sent as the
        // text null, and a null Boolean throws before the request is sent.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", profileName));
        params.add(new BasicNameValuePair("maxAccessLevel", maxAccessLevelId+""));
        params.add(new BasicNameValuePair("lastAccessLevel", currentAccessLevelId+""));
        params.add(new BasicNameValuePair("pin", pin));
        // Booleans are encoded as 1 or 0; for example pinEnabled true and persistent false post
        // pinEnable=1 and isAccessLevelPersistent=0.
        params.add(new BasicNameValuePair("pinEnable", pinEnabled ? "1" : "0"));
        params.add(new BasicNameValuePair("isAccessLevelPersistent", persistent ? "1" : "0"));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateProfile(Long profileId, String profileName, Long maxAccessLevelId,
                              Long currentAccessLevelId, String pin, Boolean pinEnabled,
                              Boolean persistent, Integer purchaseVodAllow) throws SdkException {
        StringBuilder uri = new StringBuilder();
        uri.append("Profile/update_new?");
        uri.append("ID=").append(profileId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", profileName));
        params.add(new BasicNameValuePair("maxAccessLevel", maxAccessLevelId+""));
        params.add(new BasicNameValuePair("lastAccessLevel", currentAccessLevelId+""));
        params.add(new BasicNameValuePair("pin", pin));
        params.add(new BasicNameValuePair("pinEnable", pinEnabled ? "1" : "0"));
        params.add(new BasicNameValuePair("isAccessLevelPersistent", persistent ? "1" : "0"));
        // The same fields as the seven-argument overload plus purchaseVodAllow, appended last; a
        // null Integer is sent as the text null.
        params.add(new BasicNameValuePair("purchaseVodAllow", purchaseVodAllow+""));

        InputStream inputStream = null;
        try {
            inputStream = sendPostQueryToSdp(uri.toString(), params);

            ICommonResponseParser parser = getCommonResponseParser();
            BasicResponse response = parser.parse(inputStream);

        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }


}
