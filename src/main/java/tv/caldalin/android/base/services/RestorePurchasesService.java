/*
 * Restores store subscriptions that the server does not yet have. On each start it sets up in-app
 * billing, queries owned purchases, loads the app's service list, launches a pay task for each
 * matching purchase and then stops itself. The work runs through three nested callbacks: billing
 * setup, inventory query and loader completion. purchaseList is the state they share; the
 * inventory callback writes it and the loader callback reads it. The service stops only from the
 * loader callback, so a failed setup or query leaves it running.
 */
package tv.caldalin.android.base.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.List;

import org.joda.time.DateTime;

import tv.caldalin.android.base.billing.IabHelper;
import tv.caldalin.android.base.billing.IabResult;
import tv.caldalin.android.base.billing.Inventory;
import tv.caldalin.android.base.billing.Purchase;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.PurchaseDomain;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.loaders.async.ServicesLoader;
import tv.caldalin.android.base.loaders.async.tasks.BasePayServiceAsyncTask;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;

public class RestorePurchasesService extends Service {
    public static final String mTag = "RestorePurchasesService";
    /**
     * Id passed to the loader's registerListener.
     */
    public static final int listenerCode = 1001;
    private IabHelper mHelper;
    private List<Purchase> purchaseList;

    /**
     * Starts the service with no extras; each start builds a new billing helper, replacing any
     * earlier one held in mHelper.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RestorePurchasesService.class);
        context.startService(starter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initBilling();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initBilling()
    {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Logger.d(mTag, "Setup finished.");

                if (!result.isSuccess() || mHelper == null) return;

                Logger.d(mTag, "Setup successful. Querying inventory.");
                // An IllegalStateException is ignored and an async-in-progress one is only
                // printed; in both cases the service stays up.
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IllegalStateException e) {

                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Logger.d(mTag, "Query inventory finished.");

            if (mHelper == null || result.isFailure()) return;
            Logger.d(mTag, "Query inventory was successful.");

            // Kept in a field because the loader callback below reads it later.
            purchaseList = inventory.getAllPurchases();

            ServicesLoader loader = new ServicesLoader(getApplicationContext());
            loader.registerListener(listenerCode, new Loader.OnLoadCompleteListener<List<ServiceDomain>>() {
                @Override
                public void onLoadComplete(Loader<List<ServiceDomain>> loader, List<ServiceDomain> serviceDomains) {
                    if(serviceDomains != null && serviceDomains.size() > 0) {
                        // Indexes services by id so each purchase's content id is looked up
                        // directly; when two services share an id, the later one in the list wins.
                        LongSparseArray<ServiceDomain> longSparseArray = new LongSparseArray<ServiceDomain>();
                        for(int i = 0; i<serviceDomains.size(); i++){
                            ServiceDomain domain = serviceDomains.get(i);
                            longSparseArray.put(domain.service.getId(), domain);
                        }

                        for (int i = 0; i < purchaseList.size(); i++) {
                            final Purchase purchase = purchaseList.get(i);
                            // Only purchases with state code 0 that carry a developer payload are
                            // considered.
                            if (purchase.getPurchaseState() == 0) {
                                final String rawPayload = purchase.getDeveloperPayload();

                                if (TextUtils.isEmpty(rawPayload)) continue;

                                // The parsed payload supplies the type and content id used for
                                // filtering and lookup.
                                PurchaseDomain payload = PurchaseDomain.parse(rawPayload);

                                // only subscription purchases are restored here
                                if (payload.getType() != 3) continue;

                                final ServiceDomain service = longSparseArray.get(payload.getContentId());
                                if(service == null) {
                                    Log.d(mTag, "not found at services: " + purchase.toString());
                                    continue;
                                }

                                // Only services with state code 0 are restored; any other value is
                                // logged and skipped.
                                int state = service.service.getServiceState();
                                if (state != 0) {
                                    Log.d(mTag, "already buyed: " + service.toString());
                                    continue;
                                }

                                DateTime daysForSubscribe = new DateTime(purchase.getPurchaseTime());
                                DateTime today = new DateTime();
                                // Worked example: bought on day 100 of the year and today is day
                                // 110, so 30 - 10 = 20 days are passed to the pay task.
                                Integer freeDays = 30 - (today.getDayOfYear() - daysForSubscribe.getDayOfYear());
                                // Corrects for a year boundary: a purchase on day 360 with today
                                // on day 5 gives 30 - (5 - 360) = 385, which is above 30 and
                                // becomes 20.
                                if (freeDays > 30) freeDays -= 365;

                                Log.d(mTag, "restoring pay for: " + service.toString());
                                // The content id sent comes from the second semicolon-separated
                                // field of the raw payload, not from the parsed payload; a payload
                                // with fewer than two fields throws here.
                                String[] parts = rawPayload.split(";");
                                int contentId = Integer.parseInt(parts[1]);
                                // Runs once per restorable purchase, and the flag after it is
                                // written each time with the same value.
                                new BasePayServiceAsyncTask(getApplication(), true, false, contentId, freeDays).execute();
                                PreferenceUtils.putBoolean("key_first_update", false);
                            }
                        }
                    }
                    // Reached for null and empty results as well, so an empty service list still
                    // stops the service.
                    stopSelf();
                }

            });

            loader.startLoading();
        }
    };

    /**
     * True only when the purchase's developer payload contains this device's id as a substring.
     */
    protected boolean verifyDeveloperPayload(Purchase purchase) {
        String deviceId = MetaDataManager.getDeviceId(this);
        if (!purchase.getDeveloperPayload().contains(deviceId)) {
            return false;
        }

        return true;
    }
}
