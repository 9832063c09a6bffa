/*
 * Stores and reads a user's media positions on the SDP server through two queries built with
 * URIBuilder. Each method sends its query through the inherited sendQueryToSdp and hands the reply
 * stream to a parser taken from the base class. The stream is closed in a finally block. Only
 * IOException is caught and rethrown as TransportException; any other SdkException passes through
 * unchanged.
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
import tv.caldalin.android.sdk.sdp5.internal.parsers.IMediaPositionsParser;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp5.objects.MediaPosition;

public class MediaPositionsDAO extends BasicDAO implements IMediaPositionsDAO {
	public MediaPositionsDAO(Context context, IMetadataProvider provider) {
		super(context, provider);
	}

	@Override
	public BasicResponse setMediaPosition(Long key, String type, String action,	Long value) throws SdkException {
		URIBuilder ob = new URIBuilder("mediaposition/set");
		InputStream inputStream = null;
		try {
			ob.addParameter("lang", key);
			ob.addParameter("type", type);
			ob.addParameter("action", action);
			ob.addParameter("value", value);
			
			inputStream = sendQueryToSdp(ob.toString());
			ICommonResponseParser parser = getCommonResponseParser();
			// The reply is read as a generic BasicResponse rather than as a position, and it is
			// returned without being inspected.
			BasicResponse response = parser.parse(inputStream);
		
			return response;
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	@Override
	public List<MediaPosition> getMediaPosition() throws SdkException {
		URIBuilder ob = new URIBuilder("mediaposition/get");
		InputStream inputStream = null;
		try {
			// The get query carries no parameters; the whole reply is parsed into a list of
			// MediaPosition.
			inputStream = sendQueryToSdp(ob.toString());
			IMediaPositionsParser parser = getMediaPositionsParser();
			return parser.parse(inputStream);
		} catch (IOException ex) {
			throw new TransportException(ex);
		} finally {
			// Runs on success and on failure alike, so the reply stream is released even when
			// parsing throws.
			IOUtils.closeQuietly(inputStream);
		}
	}
}
