/*
 * Fetches the account's purchased content, marks each matching locally stored movie as purchased,
 * and returns only the items with no local movie. getInstance keeps one manager, and it owns one
 * PurchaseLoader. update creates that loader on first use with an empty completion listener; on
 * later calls it resets and stops the loader before starting it again. The loader caches its last
 * delivered list and redelivers it on start, and it loads in the background only when nothing is
 * cached or the content changed.
 */
package tv.caldalin.android.base.managers;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;
import java.util.ListIterator;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.utils.ContentWorkerPurchaisedContentUtils;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

public class PurchasedMoviesManager {

	private final String TAG = PurchasedMoviesManager.class.getSimpleName();
	private Context context;
	private PurchaseLoader loader;

	private final int PURCHAISE_CONTENT_LOADER_ID = 3;

	private static PurchasedMoviesManager instance;

	public PurchasedMoviesManager(Context context) {
		this.context = context;

	}

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static PurchasedMoviesManager getInstance(Context context) {
		if (instance == null) {
			instance = new PurchasedMoviesManager(context);
		}

		return instance;
	}

	public void update() {
		Logger.e(TAG, "update");
		if (loader == null) {
			loader = new PurchaseLoader(context);
			loader.registerListener(PURCHAISE_CONTENT_LOADER_ID, new Loader.OnLoadCompleteListener<List<PurchasedContent>>() {

				@Override
				public void onLoadComplete(Loader<List<PurchasedContent>> loader, List<PurchasedContent> data) {

				}
			});
		} else {
			// Reset clears the cached list in onReset, so the startLoading below always forces a
			// fresh background load instead of redelivering old data.
			loader.reset();
			loader.stopLoading();
		}
		loader.startLoading();
	}

	public static class PurchaseLoader extends AsyncTaskLoader<List<PurchasedContent>> {

		private List<PurchasedContent> movieItems;

		public PurchaseLoader(Context context) {
			super(context);
		}

		@Override
		public List<PurchasedContent> loadInBackground() {

			List<PurchasedContent> temp = ContentWorker.getPurchaisedContentByAcc(getContext());
			List<PurchasedContent> temp2 = ContentWorker.getPurchaisedEstContentByAcc(getContext());
			// With both lists present, the second is appended to the first list in place.
			if(temp!=null && temp2 != null){
			temp.addAll(temp2);
			}else{
				temp = temp2;
			}
			// Runs even when both fetches returned null, before any movie is marked below.
			ContentWorkerPurchaisedContentUtils.resetAllPurchasedVods(getContext().getContentResolver());
			if (temp != null) {
				// Mark known movies as purchased; only unknown items remain in the result
				for (final ListIterator<PurchasedContent> i = temp.listIterator(); i.hasNext();) {
					final PurchasedContent element = i.next();
					MovieDomain domain = MovieDomain.load(getContext().getContentResolver(), element.getId());
					if (domain != null) {
						
						domain.setPurchased(true);
						domain.setPurchaseTime(element.getUsageDate().getTime());
						domain.save(getContext().getContentResolver());
						// Removing through the iterator, not the list, keeps the loop valid; for
						// example, four fetched items of which three are known movies leave a
						// one-item result.
						i.remove();
					} 
				}
			}
			

			return temp;
		}

		@Override
		public void deliverResult(List<PurchasedContent> items) {

			// Cached even when the loader is not started, so onStartLoading can hand it out later.
			movieItems = items;

			if (isStarted()) {
				super.deliverResult(items);
			}
		}

		@Override
		protected void onStartLoading() {
			if (movieItems != null) {
				deliverResult(movieItems);
			}

			// With no cached data, or after a content-change signal, a new load runs; otherwise
			// only the cached list is delivered.
			if (takeContentChanged() || movieItems == null) {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			// Attempt to cancel the current load task if possible.
			cancelLoad();
		}

		@Override
		public void onCanceled(List<PurchasedContent> items) {
			super.onCanceled(items);
		}

		@Override
		protected void onReset() {
			super.onReset();

			// Ensure the loader is stopped
			onStopLoading();

			if (movieItems != null) {
				// Dropping the cache makes the next start run loadInBackground again.
				movieItems = null;
			}
		}

	}

}
