/*
 * Declares the user-service operations. These read the available services, the subscribe options
 * of one service by its id and the account's profiles. They also subscribe to or unsubscribe from
 * a service by a service id and option id pair. Every call reports failure through SdpException.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.objects.Profile;
import tv.caldalin.android.sdk.sdp5.objects.Service;
import tv.caldalin.android.sdk.sdp5.objects.SubscribeOption;
import tv.caldalin.android.sdk.sdp5.objects.SubscriptionResponse;

public interface IUserServicesDAO {
	List<Service> getServices() throws SdpException;
	List<SubscribeOption> getServiceSubscribeOptions(Long serviceId) throws SdpException;
	List<Profile> getProfiles() throws SdpException;
	SubscriptionResponse subscribe(Integer serviceID, Integer optionID, Boolean keepOld) throws SdpException;
    SubscriptionResponse unsubscribe(Integer serviceID, Integer optionID, Boolean checkPayment) throws SdpException;
}
