/*
 * Drives an in-app purchase through IabHelper, consumes the purchase, and hands it to server-side
 * tasks. onCreate starts asynchronous setup. When setup succeeds, mSetupDone is set and owned
 * purchases are queried, and leftover ones whose payload parses to type 3 are consumed. Subclasses
 * call launchPurchaseFlow, which stores the payload, posts a "prepare" bus event and opens the
 * store flow; the result comes back through onActivityResult to mPurchaseFinishedListener. A
 * failure posts a "cancel" event; a verified success is consumed, and onConsumeFinish then starts
 * BasePayServiceAsyncTask, or saves a PurchaseDomain and runs PurchaseVodAsynkTask. onDestroy
 * nulls mHelper, which most callbacks check before acting.
 */
package tv.caldalin.android.base.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.List;

import tv.caldalin.android.base.billing.IabHelper;
import tv.caldalin.android.base.billing.IabResult;
import tv.caldalin.android.base.billing.Inventory;
import tv.caldalin.android.base.billing.Purchase;
import tv.caldalin.android.base.billing.zala.PurchaseResult;
import tv.caldalin.android.base.billing.zala.PurchaseVodAsynkTask;
import tv.caldalin.android.base.billing.zala.SubscribeServiceWebAction;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.PurchaseDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.loaders.async.tasks.BasePayServiceAsyncTask;
import tv.caldalin.android.base.utils.Logger;

/**
 * Base activity for make purchase
 */
public abstract class ABaseBillingActivity extends ABaseMessageActivity {

    /**
     * Shared by every billing step; once onDestroy sets it to null, the null checks in the
     * listeners make callbacks that arrive late return early.
     */
    private IabHelper mHelper;

    /**
     * Request code handed to the store flow so that handleActivityResult can recognise the
     * matching result in onActivityResult.
     */
    private static final int RC_REQUEST = 10001;

    /**
     * Set only after a successful first setup while mHelper is still alive; launchPurchaseFlow
     * reruns setup while this is false.
     */
    private boolean mSetupDone = false;

    /**
     * Payload of the most recently launched purchase: the "cancel" event reports it, and
     * verifyDeveloperPayload compares each finished purchase against it.
     */
    private String lastPayloadifCanceled;
    private String lastSkudifCanceled;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);

        // Setup starts at creation, so billing is usually ready before a subclass launches a
        // purchase.
        initBilling();

    }

    /**
     * Initializes in-app billing.
     */
    private void initBilling() {

        // Create the helper, passing it our context and the public key to
        // verify signatures with
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Logger.d(mTag, "Setup finished.");

                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Reached only when setup succeeded and the activity was not destroyed meanwhile;
                // the inventory query below depends on it.
                mSetupDone = true;


                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Logger.d(mTag, "Setup successful. Querying inventory.");

                try {
                    // The owned purchases arrive in mGotInventoryListener.
                    mHelper.queryInventoryAsync(true, null, null, mGotInventoryListener);
                } catch (IllegalStateException e) {

                }
                catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        // The helper sees each result first; only request codes it does not claim are passed to
        // the superclass.
        if (mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Logger.d(mTag, "onActivityResult handled by IABUtil.");
            }
        }
    }


    // Listener that's called when we finish querying the items we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Each owned purchase with a non-empty payload is parsed, and those of type 3 are consumed
        // with a listener that only logs, so no server task starts from this path.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Logger.d(mTag, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            Logger.d(mTag, "Query inventory was successful.");
            List<Purchase> purchaseList = inventory.getAllPurchases();
            // Consume leftover subscription purchases
            for (Purchase purchase : purchaseList) {

                // Purchases without a developer payload are skipped and stay unconsumed.
                String payload = purchase.getDeveloperPayload();
                if (!TextUtils.isEmpty(payload)) {
                    PurchaseDomain purchaseDomain = PurchaseDomain.parse(payload);
                    if (purchaseDomain.getType() == 3) {
                        try {
                            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                @Override
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d(TAG, "ConsumeBugBuyedServices called with: purchase = [" + purchase + "]");
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };


    // Listener that's called when we finish a purchase
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Forwards to the overridable onPuchaseFinished so subclasses can change the handling.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            onPuchaseFinished(result, purchase);
        }
    };


    /**
     * A failure posts a "cancel" SubscribeServiceWebAction for the stored payload and then clears
     * it. A success is consumed only if the helper is alive and the payload matches; both type
     * branches use mConsumeFinishedListener. An empty payload consumes nothing.
     */
    protected void onPuchaseFinished(IabResult result, Purchase purchase) {
        Logger.d(mTag, "Purchase finished: " + result + ", purchase: " + purchase);

        if (result.isFailure()) {
            BusProvider.getInstanceBus().post(new SubscribeServiceWebAction(lastPayloadifCanceled, "cancel", false, false, 1));
            lastPayloadifCanceled = null;
        } else if (mHelper != null && verifyDeveloperPayload(purchase)) {
            Logger.d(mTag, "Purchase successful.");

            String payload = purchase.getDeveloperPayload();
            if (!TextUtils.isEmpty(payload)) {
                PurchaseDomain purchaseDomain = PurchaseDomain.parse(payload);
                if (purchaseDomain.getType() == 3) {
                    consumeAsync(purchase, mConsumeFinishedListener);
                } else {
                    consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    }

    /**
     * Does nothing after destroy; if another async operation is running, the exception is printed
     * and this consumption is dropped.
     */
    protected void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        if (mHelper == null) return;
        try {
            mHelper.consumeAsync(purchase, listener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    protected IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            onConsumeFinish(purchase, result);
        }
    };

    /**
     * On failure the user sees the connection-failed message. On success, the second ";" field of
     * the payload is the service number, so "a;42" gives 42. Type 3 calls onSubscribeConsumed(42,
     * 1). Otherwise a PurchaseDomain with an empty user is saved through the content resolver and
     * sent to PurchaseVodAsynkTask, unless its content id is 3.
     */
    protected void onConsumeFinish(Purchase purchase, IabResult result) {
        Logger.d(mTag, "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (mHelper == null) return;

        if (result.isFailure()) {
            showMessage(EMessageType.MESSAGE_CONNECTION_TO_SERVER_FAILED);
        } else {

            String payload = purchase.getDeveloperPayload();
            if (!TextUtils.isEmpty(payload)) {
                String[] info = payload.split(";");
                // Integer.parseInt throws if the payload has fewer than two fields or a
                // non-numeric second field.
                int number = Integer.parseInt(info[1]);

                // This device-id PurchaseDomain is used only for the type check below.
                String user = MetaDataManager.getDeviceId(this);
                PurchaseDomain purchaseDomain = new PurchaseDomain(user, payload, System.currentTimeMillis());
                if (purchaseDomain.getType() == 3) {
                    onSubscribeConsumed(number, 1);
                } else {
                    user = "";
                    PurchaseDomain purchaseDomain2 = new PurchaseDomain(user, payload, System.currentTimeMillis());
                    if (result.isSuccess() && purchaseDomain2.getContentId() != 3) {
                        purchaseDomain2.save(getContentResolver());
                        startPurchaseVodAsynkTask(purchaseDomain2, false);
                    }
                }
            }

            Logger.d(mTag, "End consumption flow.");
            Logger.d(mTag, "End consumption flow.");
        }
    }

    /**
     * Starts the pay-service task for the given service; onConsumeFinish always passes 1 day.
     */
    protected void onSubscribeConsumed(int serviceId, int days) {
        new BasePayServiceAsyncTask(this, true, false, serviceId, days).execute();
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    protected boolean verifyDeveloperPayload(Purchase p) {
        // Only the numeric second fields are compared, so "a;42" and "b;42" match and "a;42" and
        // "a;43" do not.
        String[] arrPayload = p.getDeveloperPayload().split(";");
        long payloadNumber = Long.parseLong(arrPayload[1]);

        String[] arrPayloadLast = lastPayloadifCanceled.split(";");
        long payloadNumberLas = Long.parseLong(arrPayloadLast[1]);
        return payloadNumber == payloadNumberLas;
    }

    protected void startPurchaseVodAsynkTask(PurchaseDomain purchaseDomain, boolean isCanceled) {
        // The main progress indicator is shown before the task runs and hidden after it finishes,
        // whatever the result.
        new PurchaseVodAsynkTask(this, purchaseDomain, isCanceled) {

            @Override
            protected void onPreExecute() {
                setVisibilityMainProgress(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(PurchaseResult result) {
                super.onPostExecute(result);
                if (!TextUtils.isEmpty(result.message)) {
                }
                setVisibilityMainProgress(View.GONE);
            }
        }.execute();
    }


    /**
     * Defaults isSubscribe to true, so this overload always opens the store flow.
     */
    protected void launchPurchaseFlow(final String eventSku, final String payloadStr) {
        launchPurchaseFlow(eventSku, payloadStr, true);
    }


    /**
     * The payload is stored first so that a failed purchase can still report it. With isSubscribe
     * false no event is posted and no store flow opens; only setup may be rerun. When setup is not
     * done yet, the flow opens from the setup listener once setup succeeds.
     */
    protected void launchPurchaseFlow(final String eventSku, final String payloadStr, final boolean isSubscribe) {
        try {
            lastPayloadifCanceled = payloadStr;
            if (isSubscribe)
                BusProvider.getInstanceBus().post(new SubscribeServiceWebAction(payloadStr, "prepare", true, false, 1));
            if (!mSetupDone) {
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        if (result.isSuccess()) {
                            if (isSubscribe) runPurchaseFlov(eventSku, payloadStr);
                        }
                    }
                });
            } else if (isSubscribe) {
                runPurchaseFlov(eventSku, payloadStr);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flow's result returns through onActivityResult to mPurchaseFinishedListener; it is
     * skipped once the activity is destroyed.
     */
    private void runPurchaseFlov(String eventSku, String payloadStr) {
        if (mHelper != null) {
            try {
                mHelper.launchPurchaseFlow(this, eventSku, RC_REQUEST, mPurchaseFinishedListener, payloadStr);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHelper != null) {
        }
        // Clearing the helper tells pending listeners the activity is gone, so they return without
        // touching it.
        mHelper = null;
    }
}
