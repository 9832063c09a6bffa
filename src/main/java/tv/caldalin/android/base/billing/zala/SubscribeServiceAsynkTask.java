/*
 * Runs ContentWorker.subscribeServise with the given action on a background thread. doInBackground
 * returns null, so onPostExecute receives null and reports nothing itself.
 */
package tv.caldalin.android.base.billing.zala;

import android.os.AsyncTask;

import tv.caldalin.android.base.content.ContentWorker;

public class SubscribeServiceAsynkTask extends AsyncTask<Void, Void, PurchaseResult> {

    SubscribeServiceWebAction action;

    public SubscribeServiceAsynkTask(SubscribeServiceWebAction action) {
        super();

        this.action = action;
    }

    @Override
    protected PurchaseResult doInBackground(Void... params) {
        ContentWorker.subscribeServise(action);
        return null;
    }

    @Override
    protected void onPostExecute(PurchaseResult result) {
        super.onPostExecute(result);
    }
}
