/*
 * Posts one check on the main looper for the subscription end date. When it runs, any state other
 * than the two available states calls subscriptionEnd. onStart schedules nothing if any link up to
 * the end date is null or the date has passed.
 */
package tv.caldalin.android.zala.mobile.managers;

import android.os.Handler;
import android.os.Looper;

import tv.caldalin.android.base.managers.PromoManager;

/**
 * Watches the subscription that lets a channel play: at its end date, if the service is no longer
 * available, the callback is told. onStop cancels the watch.
 */
public class CheckSubscriptionManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable check;

    public void onStart(final PromoManager promoManager, final CheckSubscriptionCallback callback) {
        if (promoManager == null || promoManager.getDomain() == null || promoManager.getDomain().service == null
                || promoManager.getDomain().service.getEndDate() == null) {
            return;
        }
        // For example, an end date 60000 ms from now gives a check one minute later. A delay of 0
        // still posts the check.
        long delay = promoManager.getDomain().service.getEndDate().getTime() - System.currentTimeMillis();
        if (delay < 0) {
            return;
        }
        check = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so an onStop after the check has run does nothing.
                check = null;
                int state = promoManager.getState();
                // The state is read when the check runs, not in onStart, so a renewal before the
                // end date keeps the callback silent.
                if (state != PromoManager.SERVICE_AVAILABLE_MULTIROOM && state != PromoManager.SERVICE_AVAILABLE_NON_MULTIROOM) {
                    callback.subscriptionEnd();
                }
            }
        };
        handler.postDelayed(check, delay);
    }

    public void onStop() {
        if (check != null) {
            handler.removeCallbacks(check);
            check = null;
        }
    }
}
