/*
 * Returns URLs that were fixed at construction, with no network access. The SDP URL serves as both
 * the core and the MRF URL. The notification URL is cut out of the SDP URL. Each getter apart from
 * the notification one throws IllegalStateException when its URL was given as null.
 */
package tv.caldalin.android.sdk.sdp.providers;

import tv.caldalin.android.sdk.internal.transport.TransportException;

public class OldNetworkConfigProvider implements INetworkConfigProvider {
    private String sdpURL;
    private String simpleCacheClientURL;
    private String cacheClientURL;

    public OldNetworkConfigProvider(String sdpURL,
                                    String simpleCacheClientURL, String cacheClientURL) {
        this.sdpURL = sdpURL;
        this.simpleCacheClientURL = simpleCacheClientURL;
        this.cacheClientURL = cacheClientURL;
    }

    @Override
    public String getSdpCoreURL() {
        if (sdpURL == null) {
            throw new IllegalStateException("sdpURL is not initialized properly");
        }
        return sdpURL;
    }

    @Override
    public String getSdpMRFURL() {
        // Same check and value as getSdpCoreURL, because this provider has a single SDP URL.
        if (sdpURL == null) {
            throw new IllegalStateException("sdpURL is not initialized properly");
        }
        return sdpURL;
    }

    @Override
    public String getSimpleCacheClientURL() {
        if (simpleCacheClientURL == null) {
            throw new IllegalStateException(
                    "simpleCacheClientURL is not initialized properly");
        }
        return simpleCacheClientURL;
    }

    @Override
    public String getCacheClientURL() {
        if (cacheClientURL == null) {
            throw new IllegalStateException(
                    "cacheClientURL is not initialized properly");
        }
        return cacheClientURL;
    }

    @Override
    public String getNotificationsURL() throws TransportException {
        int pos = sdpURL.indexOf("/spine");
        return sdpURL.substring(0, pos);
    }
}
