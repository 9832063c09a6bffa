/*
 * Works out SDP, cache client and notification URLs from a network config. The config is
 * downloaded once from the core SDP server and then kept. The core URL is built in the constructor
 * from the given server URL and format. Every other URL is built lazily from the config's frontend
 * URL and then cached in its own field, so the first call to any of those getters triggers the
 * network fetch. With the metadata provider constructor, a failed fetch can fall back to the
 * constructor URL when the provider asks to skip network config errors.
 */
package tv.caldalin.android.sdk.sdp.providers;

import android.content.Context;

import java.io.InputStream;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.transport.SmartHttpClient;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.INetworkConfigParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserFactory;
import tv.caldalin.android.sdk.sdp.objects.NetworkConfig;

/**
 * Provides SDP and CacheClient URLs built from the network config
 * fetched from the core SDP server.
 */
public class OTTNetworkConfigProvider implements INetworkConfigProvider {
    private SmartHttpClient httpClient;

    private String coreSDPURL;
    private String sdpMRFURL;
    private String simpleCacheClientURL;
    private String cacheClientURL;
    private String notificationURL;
    private NetworkConfig networkConfig;

    /**
     * Null when the deprecated constructor was used, so each use checks it and falls back to the
     * uid and format fields.
     */
    IMetadataProvider metadataProvider;

    /**
     * These are held per instance and set by the constructor that takes a metadata provider.
     * The deprecated constructor reads format but leaves both sub-formats unset.
     */
    String format = "ncdxml";
    String sdpSubFormat;
    String cacheSubFormat;

    @Deprecated
    private String uid;
    private String originalCoreSdpUrl;

    @Deprecated
    public OTTNetworkConfigProvider(Context context, String url, String uid) {
        coreSDPURL = url + "/spine/services/" + format + "/";
        httpClient = new SmartHttpClient(context);
        this.uid = uid;
    }

    public OTTNetworkConfigProvider(Context context, String url, IMetadataProvider metadataProvider) {
        // Kept unchanged so the fallback config can use the server URL as its frontend URL.
        originalCoreSdpUrl = url;
        format = metadataProvider.getFormat();
        // Example: a format of "JSON" gives sdpSubFormat "json4" and cacheSubFormat "Json"; any
        // other format gives "ncdxml" and an empty suffix.
        sdpSubFormat = format.equalsIgnoreCase("json") ? "json4" : "ncdxml";
        cacheSubFormat = format.equalsIgnoreCase("json") ? "Json" : "";

        coreSDPURL = url + "/spine/services/" + sdpSubFormat + "/";
        this.metadataProvider = metadataProvider;
        httpClient = new SmartHttpClient(context, metadataProvider);
    }

    private NetworkConfig internalGetNetworkConfig(String uid) throws TransportException {
        StringBuilder uri = new StringBuilder();
        // The uid is appended as is, without URL encoding.
        uri.append(coreSDPURL).append("ott/get_network_config?uid=").append(uid);

        InputStream content = null;
        try {
            content = httpClient.getAsInputStream(uri.toString());
            // Reads the provider's format again here instead of the stored field, so the parser
            // follows the provider's current format.
            INetworkConfigParser configParser = ParserFactory.getParserFactory(metadataProvider != null ? metadataProvider.getFormat() : format)
                    .getNetworkConfigParser();
            return configParser.parse(content);
        } catch (Exception e) {
            if (metadataProvider != null && metadataProvider.getSkipNetworkConfigOnError()) {
                NetworkConfig config = new NetworkConfig();
                config.setFrontendUrl(originalCoreSdpUrl);
                return config;
            } else {
                throw new TransportException(e);
            }
        } finally {
            // Runs on success, fallback and rethrow alike, so the response stream is closed on
            // every path.
            IOUtils.closeQuietly(content);
        }
    }

    public NetworkConfig getNetworkConfig() throws TransportException {
        // A thrown exception leaves the field null, so the next call tries the fetch again; a
        // fallback config is cached like a real one.
        if (networkConfig == null) {
            networkConfig = internalGetNetworkConfig(metadataProvider != null ? metadataProvider.getUID() : uid);
        }
        return networkConfig;
    }

    @Override
    public String getSdpCoreURL() {
        if (coreSDPURL == null) {
            throw new IllegalStateException("Core url is not initialized properly");
        }
        return coreSDPURL;
    }

    @Override
    public String getSdpMRFURL() throws TransportException {
        if (sdpMRFURL == null) {
            sdpMRFURL = getNetworkConfig().getFrontendUrl() + "/spine/services/" + sdpSubFormat + "/";
        }
        return sdpMRFURL;
    }

    @Override
    public String getSimpleCacheClientURL() throws TransportException {
        if (simpleCacheClientURL == null) {
            simpleCacheClientURL = getNetworkConfig().getFrontendUrl() + "/CacheClient" + cacheSubFormat + "/simple/" + format + "/";
        }
        return simpleCacheClientURL;
    }

    @Override
    public String getCacheClientURL() throws TransportException {
        if (cacheClientURL == null) {
            cacheClientURL = getNetworkConfig().getFrontendUrl() + "/CacheClient" + cacheSubFormat + "/" + format + "/";
        }
        return cacheClientURL;
    }

    @Override
    public String getNotificationsURL() throws TransportException {
        if (notificationURL == null) {
            // The notification URL is the frontend URL itself, with no path added.
            notificationURL = getNetworkConfig().getFrontendUrl();
        }
        return notificationURL;
    }
}
