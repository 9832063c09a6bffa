/*
 * Declares the raw transport calls that DAOs use to reach server endpoints: core SDP, SDP by GET
 * or POST, spy, the simple cache client and the cache client. Each call returns an InputStream or
 * throws TransportException.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import tv.caldalin.android.sdk.NameValuePair;
import tv.caldalin.android.sdk.internal.transport.TransportException;

public interface IBasicDAO {
    public InputStream sendQueryToCoreSdp(String query) throws TransportException;

    public InputStream sendPostQueryToSdp(String query, HashMap<String, String> postData) throws TransportException;

    public InputStream sendQueryToSpy(String queryString) throws TransportException;

    public InputStream sendQueryToSdp(String queryString) throws TransportException;

    /**
     * DictionaryDAO passes "<Entity>/list" paths here and closes the returned stream itself, so
     * the caller is responsible for closing what this returns.
     */
    public InputStream sendQueryToSimpleCacheClient(String query) throws TransportException;

    public InputStream sendQueryToCacheClient(String queryStringWithoutUri) throws TransportException;

    public InputStream sendPostQueryToSdp(String queryString, List<NameValuePair> postData) throws TransportException;
}
