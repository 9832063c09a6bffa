/*
 * Base class for SDP 5 data access objects. The context, HTTP client, metadata provider and
 * authorized service account live in static fields, so all instances and subclasses share them.
 * Requests are built by putting the provider's service endpoint in front of a relative query and
 * sending it through SmartHttpClient; any failure is rethrown as TransportException. Parsers come
 * from a factory that is looked up on each call from the provider's current format. A DAO must be
 * constructed before queries are sent, and an account must be set, for example by authorizing,
 * before getServiceAccount can be called.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.NameValuePair;
import tv.caldalin.android.sdk.internal.transport.SmartHttpClient;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICountParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDescriptionParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDictionaryParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IInsertResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListMetaContentParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListPurchaseOfferParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IListSubscribeOptionParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IMediaPositionsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IMetaContentYearsParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IParserFactory;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IProfileParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ISingleMetaContentParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ISubscriptionResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ParserFactory;
import tv.caldalin.android.sdk.sdp5.objects.Language;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

public class BasicDAO implements IBasicDAO, IParserFactory {

    /**
     * These three fields are static, so each constructor call replaces them for every DAO, and the
     * most recently constructed one's values win.
     */
    static Context context;
    static SmartHttpClient httpClient;
    static IMetadataProvider metadataProvider;

    /**
     * Null until an account is set; getServiceAccount throws and isAuthorized returns false while
     * it is null.
     */
    private static ServiceAccount serviceAccount;
    @Deprecated
    private static String locationExternalId = "OTT_IPAD";

    /**
     * Log tag used for the debug line written before HEAD requests.
     */
    static String TAG = "wire";

    public BasicDAO(Context context, IMetadataProvider metadataProvider) {
        this.context = context;
        this.metadataProvider = metadataProvider;
        // A new client is created on every construction and replaces the shared one used by all
        // instances.
        this.httpClient = new SmartHttpClient(context, metadataProvider);
    }

    /**
     * Throws instead of returning null, so code that needs a session fails before it builds a
     * query.
     */
    public ServiceAccount getServiceAccount() {
        if (serviceAccount == null) {
            throw new IllegalStateException("You are not authorized in sdp");
        }
        return serviceAccount;
    }

    /**
     * Passing null clears the session, so isAuthorized returns false again.
     */
    public void setServiceAccount(ServiceAccount serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public boolean isAuthorized() {
        return serviceAccount != null;
    }

    @Override
    public InputStream sendQueryToSdp(String query) throws TransportException {
        // The query is joined to the endpoint with no separator added, so it must already be
        // relative to the endpoint, e.g. an endpoint E and "device/authorize?uuid=x" give E
        // followed by "device/authorize?uuid=x".
        String uri = metadataProvider.getServiceEndpoint() + query;
        return sendQuery(uri);
    }

    @Override
    public InputStream sendPostQueryToSdp(String query, HashMap<String, String> params) throws TransportException {
        String uri = metadataProvider.getServiceEndpoint() + query;
        return sendPostQuery(uri, params);
    }

    /**
     * Every exception, runtime ones included, is wrapped in TransportException. The caller owns
     * the returned stream and must close it.
     */
    public InputStream sendQuery(String uri) throws TransportException {
        try {
            return httpClient.getAsInputStream(uri);
        } catch (Exception e) {
            throw new TransportException(e);
        }
    }

    /**
     * Hands the map to the two-argument getAsInputStream and wraps any failure the same way
     * sendQuery does.
     */
    public InputStream sendPostQuery(String uri, HashMap<String, String> params) throws TransportException {
        try {
            return httpClient.getAsInputStream(uri, params);
        } catch (Exception e) {
            throw new TransportException(e);
        }
    }

    /**
     * Converts the pairs to a map first; when a name appears twice, only its last value is sent.
     */
    public InputStream sendPostQuery(String uri, List<NameValuePair> params) throws TransportException {
        return sendPostQuery(uri, convertNameValuePair(params));
    }

    /**
     * The request URI is logged at debug level before the HEAD request; the result is whatever
     * content length the client reads from that response.
     */
    public long getContentLengthFromHeadQuery(String uri) throws TransportException {
        Log.d(TAG, ">>" + uri);
        try {
            return httpClient.getContentLengthHeadRequest(uri);
        } catch (Exception e) {
            throw new TransportException(e);
        }
    }

    private HashMap<String, String> convertNameValuePair(List<NameValuePair> params) {
        // Sized to the list length; a null list throws NullPointerException here.
        HashMap<String, String> map = new HashMap<String, String>(params.size());
        for (NameValuePair param : params)
            map.put(param.getName(), param.getValue());
        return map;
    }

    public IParserFactory getParserFactory() {
        // The factory is looked up on every call, so a change of format in the metadata provider
        // affects the next parser requested.
        return ParserFactory.getParserFactory(metadataProvider.getFormat());
    }

    @Override
    public IDictionaryParser getDictionaryParser() {
        // This getter and the ones below it each ask a fresh factory for one parser and keep
        // nothing.
        return getParserFactory().getDictionaryParser();
    }

    @Override
    public IMetaContentYearsParser getMetaContentYearsParser() {
        return getParserFactory().getMetaContentYearsParser();
    }

    @Override
    public IDictionaryParser getChannelSubjectsParser() {
        return getParserFactory().getChannelSubjectsParser();
    }

    @Override
    public IChannelsParser getChannelsParser() {
        return getParserFactory().getChannelsParser();
    }

    @Override
    public ICommonResponseParser getCommonResponseParser() {
        return getParserFactory().getCommonResponseParser();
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
    public IEPGParser getEPGParser() {
        return getParserFactory().getEPGParser();
    }

    @Override
    public IListServicesParser getServiceAccountListServicesParser() {
        return getParserFactory().getServiceAccountListServicesParser();
    }

    @Override
    public IListPurchaseOfferParser getPurchaseOfferParser() {
        return getParserFactory().getPurchaseOfferParser();
    }

    @Override
    public IProfileParser getProfileParser() {
        return getParserFactory().getProfileParser();
    }

    @Override
    public IServiceAccountParser getServiceAccountParser() {
        return getParserFactory().getServiceAccountParser();
    }

    @Override
    public IInsertResponseParser getInsertResponseParser() {
        return getParserFactory().getInsertResponseParser();
    }

    @Override
    public IListMetaContentParser getMetaContentParser() {
        return getParserFactory().getMetaContentParser();
    }

    @Override
    public ISingleMetaContentParser getSingleMetaContentParser() {
        return getParserFactory().getSingleMetaContentParser();
    }

    @Override
    public IListSubscribeOptionParser getListSubscribeOptionParser() {
        return getParserFactory().getListSubscribeOptionParser();
    }

    @Override
    public ISubscriptionResponseParser getSubscriptionResponseParser() {
        return getParserFactory().getSubscriptionResponseParser();
    }

    @Override
    public IMediaPositionsParser getMediaPositionsParser() {
        return getParserFactory().getMediaPositionsParser();
    }

    @Override
    public IDeviceParser getDeviceParser() {
        return getParserFactory().getDeviceParser();
    }

    public Language getLanguage() {
        Language lang = metadataProvider.getLanguage();
        // Queries need a language, so a null from the provider is turned into
        // IllegalStateException rather than being returned.
        if (lang == null)
            throw new IllegalStateException(
                    "Cannot construct query to server, no language has been set");
        return lang;
    }
}
