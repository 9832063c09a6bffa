/*
 * Base data-access layer for an SDP backend. Every instance shares process-wide static state:
 * context, network config provider, metadata provider, HTTP client and the signed-in service
 * account. Each constructor overwrites that state, so the last one built sets the config for all
 * instances. Send methods add a query string to a base URL from the network config provider and
 * pass it to SmartHttpClient, wrapping any failure in TransportException. The class also acts as
 * an IParserFactory, forwarding each parser request to a factory chosen from the metadata
 * provider's format. setServiceAccount must run before methods that read the account, or they
 * throw IllegalStateException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.NameValuePair;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.SmartHttpClient;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAssetParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAwardNominationTypesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelSubjectsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICheckSessionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentBundleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentCategoriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentProvidersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRubricsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICountriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IFavouriteChannelListParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGenresParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IGeoLocationParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IInsertResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ILanguageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListPurchasedContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMediaPositionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMessagesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieAwardsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviePersonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMovieProfessionsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IMoviesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.INPVRChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.INetworkConfigParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IParserFactory;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPauseLiveChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IProgramGenreParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPromoScheduleParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseBySubscriptionParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchaseRulesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchasesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IReasonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRemindersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISeriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountStatusParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISingleMessageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISocialNetworkParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ITSTVChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IUserInfoParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserFactory;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;
import tv.caldalin.android.sdk.sdp.providers.OTTNetworkConfigProvider;
import tv.caldalin.android.sdk.sdp.providers.OldNetworkConfigProvider;

public class BasicDAO implements IBasicDAO, IParserFactory {

    /**
     * Only the constructors taking an INetworkConfigProvider assign this. The three URL-based
     * constructors leave whatever an earlier instance stored.
     */
    static Context context;
    /**
     * Supplies every base URL the send methods prefix. Each constructor sets it, and nothing else
     * does.
     */
    static INetworkConfigProvider networkConfigProvider;
    /**
     * Fallback device type, read by getDeviceType only while metadataProvider is null. Being
     * static, a value set by one constructor or setDeviceType stays for later instances.
     */
    @Deprecated
    static String deviceType = "IPAD";

    /**
     * Null means not signed in. getServiceAccount and isAuthorized both key off this single shared
     * field.
     */
    private static ServiceAccount serviceAccount;

    /**
     * Each constructor replaces this with a new client, so requests made after that go through the
     * newest instance's client.
     */
    static SmartHttpClient httpClient;
    /**
     * Only the metadata-provider constructor sets this. Other constructors never clear it, so a
     * provider from an earlier instance keeps deciding device type and parser format.
     */
    static IMetadataProvider metadataProvider;
    /**
     * Only the deprecated getter and setter below read or write this. No request built in this
     * class uses it.
     */
    @Deprecated
    private static String locationExternalId = "OTT_IPAD";

    /**
     * Log tag used only by the debug line in getContentLengthFromHeadQuery.
     */
    static String TAG = "wire";

    /**
     * Uses an OTT provider built from the core URL and uid. It does not store the context in the
     * static field, so a context left by an earlier instance remains.
     */
    @Deprecated
    public BasicDAO(Context context, String sdpCoreURL, String uid) {
        httpClient = new SmartHttpClient(context);
        networkConfigProvider = new OTTNetworkConfigProvider(context, sdpCoreURL, uid);
    }

    /**
     * Uses an old-style provider built from three fixed URLs. Context and deviceType are left
     * untouched.
     */
    @Deprecated
    public BasicDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        httpClient = new SmartHttpClient(context);
        networkConfigProvider = new OldNetworkConfigProvider(sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * Stores deviceType before creating the client, so getDeviceType returns it unless a metadata
     * provider from an earlier instance is still set.
     */
    @Deprecated
    public BasicDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL, String deviceType) {
        BasicDAO.deviceType = deviceType;
        httpClient = new SmartHttpClient(context);
        networkConfigProvider = new OldNetworkConfigProvider(sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    /**
     * metadataProvider must be non-null, since getDeviceType is called on it at once. The client
     * is also given the provider, unlike in every other constructor.
     */
    public BasicDAO(Context context, INetworkConfigProvider networkConfigProvider, IMetadataProvider metadataProvider) {
        BasicDAO.context = context;
        BasicDAO.networkConfigProvider = networkConfigProvider;
        BasicDAO.metadataProvider = metadataProvider;
        // Keeps deviceType in step with the provider. getDeviceType reads the provider directly
        // anyway while it is set.
        deviceType = metadataProvider.getDeviceType();
        httpClient = new SmartHttpClient(context, metadataProvider);
    }

    /**
     * Passes the current static deviceType to the next constructor. That is "IPAD" on first use,
     * or whatever an earlier instance or setDeviceType left, so the value effectively stays as it
     * was.
     */
    @Deprecated
    public BasicDAO(Context context, INetworkConfigProvider networkConfigProvider) {
        this(context, networkConfigProvider, deviceType);
    }

    @Deprecated
    public BasicDAO(Context context, INetworkConfigProvider networkConfigProvider, String deviceType) {
        BasicDAO.context = context;
        BasicDAO.networkConfigProvider = networkConfigProvider;
        BasicDAO.deviceType = deviceType;
        httpClient = new SmartHttpClient(context);
    }

    /**
     * Throws IllegalStateException instead of returning null. Every caller that reaches the
     * account, including getLocationId, fails with that unchecked exception when no one is signed
     * in.
     */
    public ServiceAccount getServiceAccount() {
        if (serviceAccount == null) {
            throw new IllegalStateException("You are not authorized in sdp");
        }

        return serviceAccount;
    }

    /**
     * Passing null signs the process out: isAuthorized turns false and the account-reading methods
     * start throwing.
     */
    public void setServiceAccount(ServiceAccount serviceAccount) {
        BasicDAO.serviceAccount = serviceAccount;
    }

    public long getLocationId() throws SdkException {
        return getServiceAccount().getLocationId();
    }

    public boolean isAuthorized() {
        return serviceAccount != null;
    }

    /**
     * Static, so it works without an instance. A set metadata provider always wins over the stored
     * deviceType.
     */
    public static String getDeviceType() {
        return metadataProvider != null ? metadataProvider.getDeviceType() : deviceType;
    }

    @Deprecated
    public String getLocationExternalId() {
        return locationExternalId;
    }

    @Deprecated
    public void setLocationExternalId(String locationExternalId) {
        BasicDAO.locationExternalId = locationExternalId;
    }

    @Override
    public InputStream sendQueryToCoreSdp(String query) throws TransportException {
        String uri = networkConfigProvider.getSdpCoreURL() + query;

        return sendQuery(uri);
    }

    @Override
    public InputStream sendQueryToSdp(String query) throws TransportException {
        String uri = networkConfigProvider.getSdpMRFURL() + query;

        return sendQuery(uri);
    }

    @Override
    public InputStream sendPostQueryToSdp(String query, HashMap<String, String> params) throws TransportException {
        String uri = networkConfigProvider.getSdpMRFURL() + query;

        return sendPostQuery(uri, params);
    }

    /**
     * Use send post query that has HashMap<String, String> as second argument
     * @param query     request
     * @param params    list of params to send
     * @return          data
     * @throws TransportException if something goes wrong
     */
    @Override
    @Deprecated
    public InputStream sendPostQueryToSdp(String query, List<NameValuePair> params) throws TransportException {
        // The list becomes a HashMap before sending. If a name appears twice, only the last value
        // is sent, and list order is not kept.
        return sendPostQueryToSdp(query, convertNameValuePair(params));
    }

    @Override
    public InputStream sendQueryToSimpleCacheClient(String query) throws TransportException {
        String uri = networkConfigProvider.getSimpleCacheClientURL() + query;

        return sendQuery(uri);
    }

    @Override
    public InputStream sendQueryToCacheClient(String query) throws TransportException {
        String uri = networkConfigProvider.getCacheClientURL() + query;

        return sendQuery(uri);
    }

    @Override
    public InputStream sendQueryToSpy(String query) throws TransportException {
        StringBuilder uri = new StringBuilder();
        // Reading the account throws IllegalStateException when signed out, before any URI is
        // built.
        String netLogIP = getServiceAccount().getNetLogIP();

        // A missing or empty IP fails with IllegalStateException rather than TransportException,
        // so callers catching only transport errors will not see it.
        if (netLogIP == null || netLogIP.isEmpty()) {
            throw new IllegalStateException("NetLogIP is null, can't send any statistics");
        }

        uri.append("http://").append(netLogIP);

        // The account is read again here and below. A concurrent setServiceAccount between reads
        // could mix values from two accounts.
        if (getServiceAccount().getNetLogPort() != null) {
            uri.append(":");
            uri.append(getServiceAccount().getNetLogPort());
        }

        uri.append(query);

        return sendQuery(uri.toString());
    }

    /**
     * Catches every Exception, runtime ones included, so callers only ever get TransportException
     * from the client. The returned stream belongs to the caller, who must close it.
     */
    public InputStream sendQuery(String uri) throws TransportException {
        try {
            return httpClient.getAsInputStream(uri);
        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    /**
     * Like sendQuery, but passes the parameter map to the client with the URI. Any exception is
     * wrapped in TransportException.
     */
    public InputStream sendPostQuery(String uri, HashMap<String, String> params) throws TransportException {
        try {
            return httpClient.getAsInputStream(uri, params);
        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    /**
     * Use send post query that has HashMap<String, String> as second argument
     * @param uri     request
     * @param params    list of params to send
     * @return          data
     * @throws TransportException if something goes wrong
     */
    public InputStream sendPostQuery(String uri, List<NameValuePair> params) throws TransportException {
        // Deprecated-style bridge. Duplicate names collapse to the last value during conversion.
        return sendPostQuery(uri, convertNameValuePair(params));
    }

    public long getContentLengthFromHeadQuery(String uri) throws TransportException {
        // The full URI is logged at debug level under TAG before the request is made.
        Log.d(TAG, ">>" + uri);

        try {
            // Returns the length exactly as the client reports it from a HEAD request. No fallback
            // is applied here.
            return httpClient.getContentLengthHeadRequest(uri);
        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    /**
     * Has no visible effect through getDeviceType while a metadata provider is set, because that
     * provider takes precedence.
     */
    public static void setDeviceType(String deviceType) {
        BasicDAO.deviceType = deviceType;
    }

    public INetworkConfigProvider getNetworkConfigProvider() {
        return networkConfigProvider;
    }

    /**
     * Reports the device position to the MRF service. The response body is never read: the stream
     * is opened and then closed in the finally block, so only failures reach the caller.
     */
    public void sendGeoLocation(Location location) throws SdkException {
        InputStream inputStream = null;
        StringBuilder uri = new StringBuilder();

        uri.append("ServiceAccount/geolocation?uid=");
        // The account's resource id is sent as uid. This read throws IllegalStateException when
        // signed out, before any request goes out.
        uri.append(getServiceAccount().getResourceId());
        uri.append("&deviceType=").append(getDeviceType());
        // Coordinates are appended with Java's default double formatting and no encoding. For
        // example, latitude 55.75 becomes "55.75", but 0.0001 becomes "1.0E-4".
        uri.append("&lat=").append(location.getLatitude());
        uri.append("&long=").append(location.getLongitude());

        try {
            inputStream = sendQueryToSdp(uri.toString());
        } finally {
            // Runs even when sendQueryToSdp throws, in which case inputStream is still null when
            // passed here.
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Presizes the map to the list length. A null list throws NullPointerException at
     * params.size(). Later entries overwrite earlier ones with the same name.
     */
    private HashMap<String, String> convertNameValuePair(List<NameValuePair> params) {
        HashMap<String, String> hashMap = new HashMap<String, String>(params.size());

        for (NameValuePair nvp : params) {
            hashMap.put(nvp.getName(), nvp.getValue());
        }

        return hashMap;
    }

    /**
     * Reads metadataProvider on every call, so the format is chosen each time a parser is
     * requested. Only the constructor taking an IMetadataProvider sets that field; until then,
     * as after the other constructors, the parsers are XML ones.
     */
    public IParserFactory getParserFactory() {
        return ParserFactory.getParserFactory(metadataProvider != null ? metadataProvider.getFormat() : ParserFactory.XML);
    }

    /**
     * This method and each override below forward one-for-one to the same-named method of the
     * factory from getParserFactory. No parser is cached in this class.
     */
    @Override
    public IAccessLevelDictionaryParser getAccessLevelParser() {
        return getParserFactory().getAccessLevelParser();
    }

    @Override
    public IAssetParser getAssetParser() {
        return getParserFactory().getAssetParser();
    }

    @Override
    public IAudioPIDsParser getAudioPIDsParser() {
        return getParserFactory().getAudioPIDsParser();
    }

    @Override
    public IChannelSubjectsParser getChannelSubjectsParser() {
        return getParserFactory().getChannelSubjectsParser();
    }

    @Override
    public IChannelsParser getChannelsParser() {
        return getParserFactory().getChannelsParser();
    }

    @Override
    public INPVRChannelsParser getNPVRChannelsParser() {
        return getParserFactory().getNPVRChannelsParser();
    }

    @Override
    public IPauseLiveChannelsParser getPauseLiveChannelsParser() {
        return getParserFactory().getPauseLiveChannelsParser();
    }

    @Override
    public ITSTVChannelsParser getTstvChannelsParser() {
        return getParserFactory().getTstvChannelsParser();
    }

    @Override
    public ICommonResponseParser getCommonResponseParser() {
        return getParserFactory().getCommonResponseParser();
    }

    @Override
    public IContentBundleGenreParser getContentBundleGenreParser() {
        return getParserFactory().getContentBundleGenreParser();
    }

    @Override
    public IContentBundleParser getContentBundleParser() {
        return getParserFactory().getContentBundleParser();
    }

    @Override
    public IContentRentalPeriodsParser getContentRentalPeriodsParser() {
        return getParserFactory().getContentRentalPeriodsParser();
    }

    @Override
    public ICountParser getCountParser() {
        return getParserFactory().getCountParser();
    }

    @Override
    public IDescriptionParser getDescriptionParser() {
        return getParserFactory().getDescriptionParser();
    }

    @Override
    public IDeviceTypeParser getDeviceTypeParser() {
        return getParserFactory().getDeviceTypeParser();
    }

    @Override
    public IDeviceParser getDeviceParser() {
        return getParserFactory().getDeviceParser();
    }

    @Override
    public IEPGParser getEPGParser() {
        return getParserFactory().getEPGParser();
    }

    @Override
    public IFavouriteChannelListParser getFavouriteChannelParser() {
        return getParserFactory().getFavouriteChannelParser();
    }

    @Override
    public IGenresParser getGenresParser() {
        return getParserFactory().getGenresParser();
    }

    @Override
    public IGeoLocationParser getGeoLocationParser() {
        return getParserFactory().getGeoLocationParser();
    }

    @Override
    public IListPurchasedContentParser getListPurchasedContentParser() {
        return getParserFactory().getListPurchasedContentParser();
    }

    /**
     * Both this and the product-offer method return IListServicesParser. They call separate
     * factory methods, so the factory can supply a different parser for each list.
     */
    @Override
    public IListServicesParser getServiceAccountListServicesParser() {
        return getParserFactory().getServiceAccountListServicesParser();
    }

    /**
     * Counterpart of the service-account variant above. It calls the factory's product-offer
     * method.
     */
    @Override
    public IListServicesParser getProductOfferListServicesParser() {
        return getParserFactory().getProductOfferListServicesParser();
    }

    @Override
    public IMediaPositionParser getMediaPositionParser() {
        return getParserFactory().getMediaPositionParser();
    }

    /**
     * The name is singular but the return type is IMoviesParser. It forwards to the factory method
     * with the same name.
     */
    @Override
    public IMoviesParser getMovieParser() {
        return getParserFactory().getMovieParser();
    }

    @Override
    public INetworkConfigParser getNetworkConfigParser() {
        return getParserFactory().getNetworkConfigParser();
    }

    @Override
    public IProfileParser getProfileParser() {
        return getParserFactory().getProfileParser();
    }

    @Override
    public IProgramGenreParser getProgramGenreParser() {
        return getParserFactory().getProgramGenreParser();
    }

    @Override
    public IPromoScheduleParser getPromoScheduleParser() {
        return getParserFactory().getPromoScheduleParser();
    }

    @Override
    public IPromoParser getPromoParser() {
        return getParserFactory().getPromoParser();
    }

    @Override
    public IPurchaseRulesParser getPurchaseRuleParser() {
        return getParserFactory().getPurchaseRuleParser();
    }

    @Override
    public IPurchaseBySubscriptionParser getPurchaseBySubscriptionParser() {
        return getParserFactory().getPurchaseBySubscriptionParser();
    }

    @Override
    public IRemindersParser getRemindersParser() {
        return getParserFactory().getRemindersParser();
    }

    @Override
    public IServiceAccountStatusParser getServiceAccountStatusParser() {
        return getParserFactory().getServiceAccountStatusParser();
    }

    @Override
    public IServiceAccountParser getServiceAccountParser() {
        return getParserFactory().getServiceAccountParser();
    }

    @Override
    public ISocialNetworkParser getSocialNetworkParser() {
        return getParserFactory().getSocialNetworkParser();
    }

    @Override
    public IUserInfoParser getUserInfoParser() {
        return getParserFactory().getUserInfoParser();
    }

    @Override
    public IReasonParser getReasonParser() {
        return getParserFactory().getReasonParser();
    }

    @Override
    public IMessagesParser getMessagesParser() {
        return getParserFactory().getMessagesParser();
    }

    @Override
    public ISingleMessageParser getSingleMessageParser() {
        return getParserFactory().getSingleMessageParser();
    }

    @Override
    public IRecordedProgramParser getRecordedProgramParser() {
        return getParserFactory().getRecordedProgramParser();
    }

    @Override
    public ICheckSessionParser getCheckSessionParser() {
        return getParserFactory().getCheckSessionParser();
    }

    @Override
    public IInsertResponseParser getInsertResponseParser() {
        return getParserFactory().getInsertResponseParser();
    }

    @Override
    public ISeriesParser getSeriesParser() {
        return getParserFactory().getSeriesParser();
    }

    /**
     * The service-account list of BT product offers gets its own parser type,
     * IListProductOfferBTParser.
     */
    @Override
    public IListProductOfferBTParser getServiceAccountListProductOfferBTParser() {
        return getParserFactory().getServiceAccountListProductOfferBTParser();
    }

    @Override
    public IBillingInfoBTParser getBillingInfoBTParser() {
        return getParserFactory().getBillingInfoBTParser();
    }

    /**
     * Forwards to the factory like the rest. The format was chosen when getParserFactory ran for
     * this call.
     */
    @Override
    public IPurchasesParser getPurchasesParser() {
        return getParserFactory().getPurchasesParser();
    }

    @Override
    public IMetaContentParser getMetaContentParser() {
        return getParserFactory().getMetaContentParser();
    }

    @Override
    public ILanguageParser getLanguageParser() {
        return getParserFactory().getLanguageParser();
    }

    @Override
    public IMoviePersonParser getMoviePersonParser() {
        return getParserFactory().getMoviePersonParser();
    }

    @Override
    public IContentCategoriesParser getContentCategoriesParser() {
        return getParserFactory().getContentCategoriesParser();
    }

    @Override
    public IContentGenresParser getContentGenresParser() {
        return getParserFactory().getContentGenresParser();
    }

    @Override
    public IMovieAwardsParser getMovieAwardsParser() {
        return getParserFactory().getMovieAwardsParser();
    }

    @Override
    public IMovieProfessionsParser getMovieProfessionsParser() {
        return getParserFactory().getMovieProfessionsParser();
    }

    @Override
    public IContentProvidersParser getContentProvidersParser() {
        return getParserFactory().getContentProvidersParser();
    }

    @Override
    public IContentRubricsParser getContentRubricsParser() {
        return getParserFactory().getContentRubricsParser();
    }

    @Override
    public IMetaContentYearsParser getMetaContentYearsParser() {
        return getParserFactory().getMetaContentYearsParser();
    }

    @Override
    public ICountriesParser getCountriesParser() {
        return getParserFactory().getCountriesParser();
    }

    @Override
    public IAwardNominationTypesParser getAwardNominationTypesParser() {
        return getParserFactory().getAwardNominationTypesParser();
    }

}
