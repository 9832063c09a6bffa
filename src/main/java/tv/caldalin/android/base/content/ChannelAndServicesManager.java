/*
 * Chooses which service a channel is served through and copies that service's availability onto
 * the channel. getAvailableService prefers the first available service in list order. Otherwise it
 * falls back to the cheapest visible service, sorting the caller's list by priceComparator along
 * the way. fillChannelStatus mirrors a service's isAvailable flag onto the channel.
 */
package tv.caldalin.android.base.content;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.utils.Logger;

public class ChannelAndServicesManager {
	
	public final static Comparator<ServiceDomain> priceComparator = new Comparator<ServiceDomain>() {		
		@Override
		public int compare(ServiceDomain lhs, ServiceDomain rhs) {
			// Compares prices exactly, cheapest first.
			int res = Double.compare(lhs.service.getPrice().doubleValue(), rhs.service.getPrice().doubleValue());
			return res;
		}
	};
	
	@Nullable
	public static ServiceDomain getAvailableService(List<ServiceDomain> serviceList) {
		ServiceDomain curService;
		if(serviceList.size() != 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				curService = serviceList.get(i);
				if(curService.isAvailable()) {
					Log.d("PromoServiceLoad", "loadService by Mandatory ");
					return curService;
				}
			}
			// Runs only when no service in the list is available, and reorders the caller's list
			// in place.
			Collections.sort(serviceList, priceComparator);
			for (int i = 0; i < serviceList.size(); i++) {
				curService = serviceList.get(i);
				if(!curService.service.isInvisible()) {
					Log.d("PromoServiceLoad", "");
					return curService;
				}
			}
		} else {
			Logger.e("NO PACKAGES WITH CHANNEL  FOUNDED");
		}
		// Null when the list is empty or every service in it is invisible.
		return null;
	}
	
	public static void fillChannelStatus(ChannelDomain channel, ServiceDomain service) {
		if(service.isAvailable()) {
			channel.setAvailable(true);
		} else {
			channel.setAvailable(false);
		}
	}
}
