/*
 * Handles the result of a pay-service request on the UI side. After the base post-execute
 * handling, a successful result shows a progress dialog and reloads subscriptions through
 * SubscriptionsManager's loader. When that load completes, the dialog is dismissed and a
 * ServicesUpdatedEvent is posted on the shared bus. A failed result with a non-empty error message
 * shows an alert instead. The constructors only forward their arguments to
 * BasePayServiceAsyncTask.
 */
package tv.caldalin.android.zala.mobile.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.loaders.async.tasks.BasePayServiceAsyncTask;
import tv.caldalin.android.base.managers.SubscriptionsManager;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.zala.mobile.R;

public class PayServiceAsyncTask extends BasePayServiceAsyncTask {

    public PayServiceAsyncTask(Context context, boolean isSubscribe) {
        super(context, isSubscribe);
    }

    public PayServiceAsyncTask(Context context, boolean isSubscribe, boolean isDaily, int id) {
        super(context, isSubscribe, isDaily, id);
    }

    public PayServiceAsyncTask(Context context, boolean isSubscribe, boolean isDaily, int id, int daysCount) {
        super(context, isSubscribe, isDaily, id, daysCount);
    }

    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

    @Override
    protected void onPostExecute(final Context context, Boolean payResult) {
        super.onPostExecute(context, payResult);
        // The context must be an ABaseActivity, or this cast throws a ClassCastException even on
        // success.
        final ABaseActivity activity = (ABaseActivity) context;
        if (payResult) {
            // The final true makes the dialog indeterminate. It stays up until the subscription
            // load reports completion.
            final ProgressDialog dialog = ProgressDialog.show(context, "Loading", "Please wait...", true);
            SubscriptionsManager.SubscriptionsLoader subscriptionsLoader = new SubscriptionsManager.SubscriptionsLoader(context);
            subscriptionsLoader.registerListener(223, new Loader.OnLoadCompleteListener<List<ChannelDomain>>() {
                @Override
                public void onLoadComplete(Loader<List<ChannelDomain>> loader, List<ChannelDomain> channelDomains) {
                    dialog.dismiss();
                    // Posted only after the reload finishes, so subscribers that refresh on this
                    // event see the updated subscriptions.
                    BusProvider.getInstanceBus().post(new ServicesUpdatedEvent());
                }
            });
            // Nothing is loaded until this call; registering the listener alone does not start the
            // load.
            subscriptionsLoader.startLoading();
        } else if (!TextUtils.isEmpty(mErrorMessage)) {
            // mErrorMessage comes from the base task. A failure with an empty message shows
            // nothing at all. The three button callbacks are empty, so any button only closes the
            // alert.
            final ADialog dialog = AlertDialogFragment.newInstanceOkCancel(activity.getString(R.string.dialog_title_alert), mErrorMessage, new ADialog.ABtnListener() {
                @Override
                public void doOkClick() {
                }

                @Override
                public void doCancelClick() {
                }

                @Override
                public void doCloseClick() {
                }
            });
            // With cancel disabled, the back key cannot close the alert; the user has to press one
            // of its buttons.
            dialog.setCancelable(false);
            activity.showDialog(dialog);
        }
    }
}
