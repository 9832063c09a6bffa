package tv.caldalin.android.sdk.sdp5.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp5.objects.Device;

/**
 * DAO interface for operations with MultiRoom (recorder linking and device getting)
 *
 */
public interface IMultiRoomDAO {
	/**
	 * Linking call for set box instance with external DVR network
	 * 
	 * @param login User login from the DVR account
	 * @param password User password from the DVR account
	 * @return
	 * @throws SdkException
	 */
	BasicResponse linkToAccount(String login, String password) throws SdkException;
	/**
	 * Unlinking call for set box instance from external DVR network
	 * 
	 * @return
	 * @throws SdkException
	 */
	BasicResponse unlinkFromAccount() throws SdkException;
	/**
	 * Getting list of devices (dvr, retranslators)
	 * 
	 * @return List of devices 
	 * @throws SdkException
	 */
	List<Device> getDeviceList() throws SdkException;
}
