/*
 * Declares two raw SDP calls, by query alone or with a parameter map, each returning the response
 * stream.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import java.io.InputStream;
import java.util.HashMap;

import tv.caldalin.android.sdk.internal.transport.TransportException;

public interface IBasicDAO {

    InputStream sendPostQueryToSdp(String query, HashMap<String, String> params) throws TransportException;

    InputStream sendQueryToSdp(String query) throws TransportException;
}
