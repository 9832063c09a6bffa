package tv.caldalin.android.sdk.sdp5.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp5.objects.MediaPosition;

/**
 * DAO interface for operations with MediaPositions
 *
 */
public interface IMediaPositionsDAO {
	/**
	 * Sending user media position to SDP
	 * 
	 * @param key
	 * @param type
	 * @param action
	 * @param value
	 * @return
	 * @throws SdkException
	 */
	BasicResponse setMediaPosition(Long key, String type, String action, Long value) throws SdkException;
	/**
	 * Getting user media position from SDP
	 * 
	 * @return
	 * @throws SdkException
	 */
	List<MediaPosition> getMediaPosition() throws SdkException;

}
