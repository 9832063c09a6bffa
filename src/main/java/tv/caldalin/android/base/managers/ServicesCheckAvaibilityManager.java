/*
 * Loads the service list once, at construction, and tells the callback whether at least one
 * service is usable: mandatory, in state 1, or a promo service. The listener removes itself on its
 * first result, so later loads by the same loader reach no one.
 */
package tv.caldalin.android.base.managers;

import android.app.Activity;
import android.support.v4.content.Loader;

import java.util.List;

import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.ServicesLoader;

public class ServicesCheckAvaibilityManager {

	private ServicesLoader loader;
	private ServicesAvaibilityCallBack callBack;

	int loaderId = 1231;

	public interface ServicesAvaibilityCallBack {
		public void nothingAvailable();

		public void somethingAvailable();
	}

	public ServicesCheckAvaibilityManager(ServicesAvaibilityCallBack callBack, Activity context) {

		loader = new ServicesLoader(context.getBaseContext());
		this.callBack = callBack;
		loader.registerListener(loaderId, listOnLoadCompleteListener);
		loader.startLoading();

	}

	private Loader.OnLoadCompleteListener<List<ServiceDomain>> listOnLoadCompleteListener = new Loader.OnLoadCompleteListener<List<ServiceDomain>>() {

		@Override
		public void onLoadComplete(Loader<List<ServiceDomain>> loader, List<ServiceDomain> domains) {
			// Unregistering first means only the first completed load is reported.
			loader.unregisterListener(this);
			boolean isSomeAvailable = false;

			// A null or empty list leaves the flag false and yields nothingAvailable.
			if (domains != null) {
				int size = domains.size();
				for (int i = 0; i < size; i++) {
					ServiceDomain domain = domains.get(i);
					// The first service that passes any of the three tests ends the scan.
					if (domain.service.isMandatory()) {
						isSomeAvailable = true;
						break;
					} else if (domain.service.getServiceState().intValue() == 1) {
						isSomeAvailable = true;
						break;
					}else if(domain.service.isPromoService()){
						isSomeAvailable = true;
						break;
					}
				}
			}

			if (isSomeAvailable) {
				callBack.somethingAvailable();
			} else {
				callBack.nothingAvailable();
			}
		}
	};

}
