/*
 * update starts two independent loaders: one loads channels, and the other loads services and then
 * movies. When the movie loader completes, updatePrices sets up the in-app billing helper, asks it
 * for the inventory, and starts a services price loader that is given the helper. The listeners
 * for channels, inventory and prices do nothing with their results, so any effect comes from the
 * loaders' own work. One shared manager is kept, and each getInstance call with an activity
 * replaces its stored context, which later price updates use.
 */
package tv.caldalin.android.base.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.billing.IabHelper;
import tv.caldalin.android.base.billing.IabResult;
import tv.caldalin.android.base.billing.Inventory;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.ServicesPriceLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.Logger;

public class SubscriptionsManager {

    private final String TAG = SubscriptionsManager.class.getSimpleName();
    private SubscriptionsLoader subsLoader = null;

    /**
     * Set only by getInstance with an activity; getInstance without arguments returns null before
     * that.
     */
    private static SubscriptionsManager subscriptionsManager;
    /**
     * Replaced by each updatePrices call; the setup callback and onCreateLoader read this field,
     * not a local copy.
     */
    private IabHelper mHelper;
    private VodLoader vodLoader = null;

    private AppCompatActivity context;

    public SubscriptionsManager(AppCompatActivity context) {
        this.context = context;
    }

    private void updatePrices(final AppCompatActivity context) {

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(context, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Logger.d(TAG, "Setup finished.");

                // On setup failure the method stops silently and no prices are loaded.
                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null)
                    return;

                // IAB is fully set up. Now, let's get an inventory of stuff we
                // own.
                Logger.d(TAG, "Setup successful. Querying inventory.");
                try {

                    // The inventory result is ignored; if this call throws, the catch below also
                    // skips the price loader setup.
                    mHelper.queryInventoryAsync(true, null, null, new IabHelper.QueryInventoryFinishedListener() {

                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                        }
                    });

                    // initLoader reuses an existing loader with id 1364, so onCreateLoader, and
                    // the helper it captures, run only on the first call for that activity's
                    // LoaderManager.
                    context.getSupportLoaderManager().initLoader(1364, null, new LoaderManager.LoaderCallbacks<List<ServiceDomain>>() {

                        @Override
                        public Loader<List<ServiceDomain>> onCreateLoader(int i, Bundle bundle) {

                            return new ServicesPriceLoader(context.getBaseContext(), mHelper);
                        }

                        @Override
                        public void onLoadFinished(Loader<List<ServiceDomain>> loader, List<ServiceDomain> serviceDomain) {

                        }

                        @Override
                        public void onLoaderReset(Loader<List<ServiceDomain>> loader) {

                        }

                    });

                    // Started explicitly by fetching it back under the same id.
                    context.getSupportLoaderManager().getLoader(1364).startLoading();

                } catch (IllegalStateException e) {
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    public static SubscriptionsManager getInstance() {
        return subscriptionsManager;
    }

    /**
     * An existing manager keeps its loaders; only the stored activity is swapped.
     */
    public static SubscriptionsManager getInstance(AppCompatActivity context) {

        if (subscriptionsManager == null) {

            subscriptionsManager = new SubscriptionsManager(context);

        } else {
            subscriptionsManager.context = context;
        }
        return subscriptionsManager;
    }

    public void update() {
        // The first call creates the loader with listener id 0; later calls reset and stop the
        // existing one, which cancels any running load, and then restart it.
        if (subsLoader == null) {
            subsLoader = new SubscriptionsLoader(context);
            subsLoader.registerListener(0, new Loader.OnLoadCompleteListener<List<ChannelDomain>>() {

                @Override
                public void onLoadComplete(Loader<List<ChannelDomain>> loader, List<ChannelDomain> data) {

                }
            });
        } else {
            subsLoader.reset();
            subsLoader.stopLoading();
        }
        subsLoader.startLoading();

        // Runs alongside the channel loader; neither waits for the other.
        if (vodLoader == null) {
            vodLoader = new VodLoader(context);
            vodLoader.registerListener(1, new Loader.OnLoadCompleteListener<List<MovieDomain>>() {

                @Override
                public void onLoadComplete(Loader<List<MovieDomain>> loader, List<MovieDomain> data) {
                    // Reads the context field at completion, so prices use the most recently
                    // stored activity, and they are refreshed again after every movie load.
                    updatePrices(context);

                }
            });
        } else {
            vodLoader.reset();
            vodLoader.stopLoading();
        }
        vodLoader.startLoading();
    }

    public static class VodLoader extends AsyncTaskLoader<List<MovieDomain>> {

        public VodLoader(Context context) {
            super(context);
        }

        @Override
        public List<MovieDomain> loadInBackground() {

            List<MovieDomain> channels = new ArrayList<MovieDomain>();
            // Services must load before movies; a failure at either step returns the empty list,
            // never null.
            boolean isLoaded = ContentWorker.loadServices(getContext());

            if (isLoaded) {
                boolean isMoviesLoaded = ContentWorker.loadMovies(getContext());
                if (isMoviesLoaded) {
                    channels = ContentWorker.getMoviesList(getContext());
                }
            }

            return channels;

        }

        @Override
        public void deliverResult(List<MovieDomain> items) {

            // Results arriving after the loader was stopped are dropped.
            if (isStarted()) {
                super.deliverResult(items);
            }
        }

        @Override
        protected void onStartLoading() {

            // No cache is kept, so every start runs a full reload.
            forceLoad();
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        @Override
        public void onCanceled(List<MovieDomain> items) {
            super.onCanceled(items);
        }

        @Override
        protected void onReset() {
            // After the base reset, onStopLoading cancels any load still running.
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();

        }

    }

    public static class SubscriptionsLoader extends BaseAsyncTaskLoader<List<ChannelDomain>> {

        public SubscriptionsLoader(Context context) {
            super(context);
        }

        @Override
        public List<ChannelDomain> loadInBackgroundCustom() throws Exception {
            // An empty list, not null, is returned when channels fail to load.
            List<ChannelDomain> channels = new ArrayList<ChannelDomain>();

            boolean isLoaded = ContentWorker.loadChannels(getContext());
            if (isLoaded) {
                channels = ContentWorker.getChannels(getContext());
            }
            return channels;
        }

        @Override
        public void deliverResult(List<ChannelDomain> items) {

            // As in VodLoader, results are passed on only while the loader is started.
            if (isStarted()) {
                super.deliverResult(items);
            }
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        @Override
        public void onCanceled(List<ChannelDomain> items) {
            super.onCanceled(items);
        }

        @Override
        protected void onReset() {
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();

        }

    }
}
