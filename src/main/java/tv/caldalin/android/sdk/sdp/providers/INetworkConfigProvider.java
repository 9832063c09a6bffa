/*
 * Supplies base URLs for the SDP core and MRF services, both cache clients and notifications; all
 * but the core URL may throw TransportException.
 */
package tv.caldalin.android.sdk.sdp.providers;

import tv.caldalin.android.sdk.internal.transport.TransportException;

public interface INetworkConfigProvider {

    public String getSdpMRFURL() throws TransportException;

    public String getSimpleCacheClientURL() throws TransportException;

    public String getCacheClientURL() throws TransportException;

    public String getNotificationsURL() throws TransportException;

    public String getSdpCoreURL();
}
