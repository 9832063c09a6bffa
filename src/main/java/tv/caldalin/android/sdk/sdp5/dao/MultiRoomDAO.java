/*
 * Sends the multiroom queries to the SDP server: linking this device to an external account with a
 * login and password, unlinking it, and listing devices. Each method builds a URIBuilder query,
 * sends it with the inherited sendQueryToSdp and parses the reply with a base-class parser. The
 * stream is closed in finally. Only IOException is caught and rethrown as TransportException; any
 * other SdkException is not caught and passes through unchanged.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IDeviceParser;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp5.objects.Device;

public class MultiRoomDAO extends BasicDAO implements IMultiRoomDAO {

	public MultiRoomDAO(Context context, IMetadataProvider provider) {
		super(context, provider);
	}
	
	@Override
	public BasicResponse linkToAccount(String login, String password) throws SdkException {
		URIBuilder ob = new URIBuilder("multiroom/link");
		InputStream inputStream = null;
		try {
			ob.addParameter("login", login);
			ob.addParameter("password", password);
			inputStream = sendQueryToSdp(ob.toString());
			ICommonResponseParser parser =  getCommonResponseParser();
			
			// Link and unlink both return the parsed BasicResponse as it is, and this class does
			// not inspect it.
			BasicResponse response = parser.parse(inputStream);
		
			return response;
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
		    IOUtils.closeQuietly(inputStream);		
		}
	}

	@Override
	public BasicResponse unlinkFromAccount() throws SdkException {
		// Unlink sends no parameters; the request path alone selects the action.
		URIBuilder ob = new URIBuilder("multiroom/unlink");
		InputStream inputStream = null;
		
		try {
			inputStream = sendQueryToSdp(ob.toString());
			ICommonResponseParser parser =  getCommonResponseParser();
			
			BasicResponse response = parser.parse(inputStream);
		
			return response;
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}
	
	@Override
	public List<Device> getDeviceList() throws SdkException {
		URIBuilder ob = new URIBuilder("multiroom/deviceList");
		InputStream inputStream = null;

		try {
			inputStream = sendQueryToSdp(ob.toString());
			IDeviceParser parser = getDeviceParser();
			// The device parser turns the reply into a list of Device objects, which is returned
			// without further filtering.
			List<Device> response = parser.parse(inputStream);
			return response;
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			// Releases the reply stream on both the success and the failure path.
			IOUtils.closeQuietly(inputStream);
		}
	}
}
