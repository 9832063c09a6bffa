/*
 * Loads the account's billing info and shows the balance, and lets the user request a promised
 * payment. onActivityCreated restarts an AccountBillingLoader, and the loaded BillingInfoBT
 * reaches initViews, which prints the balance or a message block. A fill-button press validates
 * the typed amount and asks for confirmation in a dialog. On OK, PromisedPaymentAssyncTask sends
 * the request off the main thread and answers with a success dialog or an error dialog with a
 * link. Views are bound only between onCreateView and onDestroyView.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.AccountBillingLoader;
import tv.caldalin.android.base.loaders.async.tasks.WeakAsyncTask;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.ui.dialogs.AlertWithLinkDialogFragment;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;
import tv.caldalin.android.zala.mobile.R;

abstract public class BaseSettingsAccountBalanceFragment extends BaseLoaderFragment<BillingInfoBT> {

    public BaseSettingsAccountBalanceFragment(IFrame creatorFrame) {
        super(creatorFrame);
    }

    @InjectView(R.id.tvBalanceValue)
    TextView tvBalanceValue;

    @InjectView(R.id.etBalance)
    CustomEditText etBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle = R.string.settings_act_cabinet_balance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mResIdLayout, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restartLoader discards any earlier result under this id and starts a fresh loader, so
        // the balance is fetched again each time the activity is created.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public Loader<BillingInfoBT> onCreateLoader(int idLoader, Bundle args) {
        return new AccountBillingLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, BillingInfoBT data) {
        // A result can arrive after the fragment has left its activity, when getString would
        // throw, so it is dropped.
        if (!isAdded()) {
            return;
        }

        super.initViews(idLoader, data);

        // A null result shows the loading-failure block instead of a balance.
        if (data != null) {
            tvBalanceValue.setText(String.format(getString(R.string.balance_value), data.getBalance()));
        } else {
            showMessageBlock(getString(R.string.message_loading_block));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @OnClick(R.id.btnFillBalance)
    public void onClickBtnFillBalance() {
        String summString = etBalance.getText();
        // TextUtils.isEmpty is true for both null and "", so either gives the wrong-value toast.
        if (TextUtils.isEmpty(summString)) {
            ToastUtils.show(mContext, R.string.balance_value_wrong);
            return;
        }

        try {
            // Valid amounts are 1 to 35000 inclusive. For example, "500" opens the dialog, while
            // "0", "-3" or "35001" give the wrong-value toast. Text such as "12a", or a number
            // beyond int range, throws, and the exception's own message becomes the toast.
            final int summ = Integer.parseInt(summString);
            if ((summ <= 0) || (summ > 35000)) {
                ToastUtils.show(mContext, R.string.balance_value_wrong);

                return;
            }

            showFillDialog(summ);
        } catch (NumberFormatException e) {
            String message = e.getLocalizedMessage();
            ToastUtils.show(mContext, message);
        }
    }

    private void showFillDialog(final int summ) {
        String message = String.format(getString(R.string.balance_fill_dialog), summ);
        ADialog dialog = AlertDialogFragment.newInstanceOkCancel(
                getString(R.string.dialog_title_alert),
                message,
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        // Only OK starts the request; cancel and close leave the balance
                        // untouched.
                        new PromisedPaymentAssyncTask(mContext, summ).execute();
                    }

                    @Override
                    public void doCancelClick() {
                        // ignore
                    }

                    @Override
                    public void doCloseClick() {
                        // ignore
                    }
                });
        mContext.showDialog(dialog);
    }

    private void showSuccessDialog(String message) {
        ADialog dialog = AlertDialogFragment.newInstanceOkCancel(
                getString(R.string.dialog_title_alert),
                message,
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        // ignore
                    }

                    @Override
                    public void doCancelClick() {
                        // ignore
                    }

                    @Override
                    public void doCloseClick() {
                        // ignore
                    }
                });
        mContext.showDialog(dialog);
    }

    /**
     * Uses the link dialog with a single OK button; the link passed in is shown with the message.
     */
    private void showErrorDialog(String message, String link) {
        ADialog dialog = AlertWithLinkDialogFragment.newInstanceOk(
                getString(R.string.dialog_title_alert),
                message,
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        // ignore
                    }

                    @Override
                    public void doCancelClick() {
                        // ignore
                    }

                    @Override
                    public void doCloseClick() {
                        // ignore
                    }
                },
                link);
        mContext.showDialog(dialog);
    }

    /**
     * An inner class, so its callbacks can reach the fragment's loading block, isAdded and
     * getString.
     */
    private class PromisedPaymentAssyncTask extends WeakAsyncTask<Void, Void, Boolean, Context> {

        private int mSumm;

        public PromisedPaymentAssyncTask(Context context, int summ) {
            super(context);

            mSumm = summ;
        }

        @Override
        protected final Boolean doInBackground(Context context, Void... params) {
            try {
                // The amount is widened to long. Any SdkException is printed and turns into false,
                // which leads to the error dialog; other exceptions are not caught here.
                MetaDataManager.factoryDAO.getServiceAccountDAO().promisedPayment((long) mSumm);

                return true;
            } catch (SdkException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPreExecute(Context context) {
            super.onPreExecute(context);

            // The block stays up for the whole request; onPostExecute hides it before the isAdded
            // check, so it is cleared even when the result is dropped.
            showLoadingBlock();
        }

        @Override
        protected void onPostExecute(Context context, Boolean result) {
            super.onPostExecute(context, result);

            hideLoadingBlock();
            // The fragment may be detached by the time the request completes. getString and the
            // dialogs would then fail, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // doInBackground returns only true or false, so unboxing here never meets null.
            if (result) {
                showSuccessDialog(getString(R.string.balance_fill_success));
            } else {
                showErrorDialog(getString(R.string.balance_fill_error),
                        getString(R.string.zala_url));
            }
        }
    }
}
