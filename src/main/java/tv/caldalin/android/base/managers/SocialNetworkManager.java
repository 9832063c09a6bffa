/*
 * Fetches the list of social networks in the background as soon as the manager is built and keeps
 * it in a field that callers read through getSocialNetworks and getSocialNetworksCounts. The
 * loader's deliverResult writes straight into that field without calling super, so no listener is
 * told when data arrives, and callers see null until the load finishes. getInstance keeps one
 * manager and afterwards only refreshes its application context.
 */
package tv.caldalin.android.base.managers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.OTTDAO;
import tv.caldalin.android.sdk.sdp.objects.SocialNetwork;

public class SocialNetworkManager {

	private List<SocialNetwork> socialNetworks = null;
	private Context appContext;

	private static SocialNetworkManager socialNetworksManager;

	public SocialNetworkManager(FragmentActivity context) {
		this.appContext = context.getApplicationContext();
		socialNetworksList();
	}

	public static SocialNetworkManager getInstance(FragmentActivity context) {

		if (socialNetworksManager == null) {

			socialNetworksManager = new SocialNetworkManager(context);
		} else {
			// Later calls only swap in the new activity's application context. They do not reload the list.
			socialNetworksManager.appContext = context.getApplicationContext();
		}
		return socialNetworksManager;
	}

	public List<SocialNetwork> getSocialNetworks() {

		return socialNetworks;
	}

	public int getSocialNetworksCounts() {

		// Reports 0 both before the load finishes and when it produced no list.
		return socialNetworks == null ? 0 : socialNetworks.size();
	}

	public void socialNetworksList() {

		// Each call builds a new loader with the current application context, and none is
		// registered with a listener or a LoaderManager.
		SocialNetworksLoader loader = new SocialNetworksLoader(appContext);
		loader.startLoading();
	}

	public class SocialNetworksLoader extends AsyncTaskLoader<List<SocialNetwork>> {

		public SocialNetworksLoader(Context context) {
			super(context);
		}

		@Override
		public List<SocialNetwork> loadInBackground() {

			OTTDAO ottdao = (OTTDAO) MetaDataManager.factoryDAO.getOTTDAO();
			List<SocialNetwork> list = null;

			// An SdkException leaves list null, and that null then replaces any earlier stored
			// list.
			try {
				list = ottdao.getSocialNetworks();
			} catch (SdkException e) {
			}

			return list;
		}

		@Override
		protected void onStartLoading() {
			forceLoad();
		}

		@Override
		public void deliverResult(List<SocialNetwork> result) {
			// Overwrites the field on every completed load, including with null.
			SocialNetworkManager.this.socialNetworks = result;
		}

	}

}
