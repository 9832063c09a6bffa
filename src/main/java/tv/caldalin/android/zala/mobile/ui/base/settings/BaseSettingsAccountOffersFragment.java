/*
 * Shows the account's current tariff and a list of product offers, each with a button to switch to
 * it. onActivityCreated restarts a loader that fetches offers together with billing info.
 * initViews then fills the header texts and appends one inflated row per offer to gvRoot. A row's
 * button opens a confirm dialog, and OK runs ChangeOfferTask, which sends the product request off
 * the main thread and shows a result dialog afterwards. ButterKnife binds the view fields in
 * onCreateView and clears them in onDestroyView.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.AccountProductOffersAndBillingInfoLoader;
import tv.caldalin.android.base.loaders.async.AccountProductOffersAndBillingInfoLoader.ProductOffersAndBillingInfoLoaderResult;
import tv.caldalin.android.base.loaders.async.tasks.WeakAsyncTask;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.utils.SpannableLinkUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.views.ExpViewBlock;

/**
 * Subclasses pass their IFrame up through the constructor. mResIdLayout, which onCreateView
 * inflates, is not assigned in this class.
 */
public abstract class BaseSettingsAccountOffersFragment extends BaseLoaderFragment<ProductOffersAndBillingInfoLoaderResult> {

    @InjectView(R.id.gvRoot)
    ViewGroup gvRoot;
    @InjectView(R.id.tvOfferHelp)
    TextView tvOfferHelp;
    @InjectView(R.id.tvOfferName)
    TextView tvOfferName;

    public BaseSettingsAccountOffersFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this title is the one the fragment keeps.
        mResIdTitle = R.string.settings_act_cabinet_offers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mResIdLayout, container, false);
        // Fills gvRoot, tvOfferHelp and tvOfferName through the generated injector; initViews
        // relies on them being bound by then.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader drops any earlier loader with this id, so the offers are fetched afresh
        // each time the activity is created.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment stops referring to the destroyed hierarchy;
        // touching them after this throws NullPointerException.
        ButterKnife.reset(this);
    }

    @Override
    public Loader<ProductOffersAndBillingInfoLoaderResult> onCreateLoader(int idLoader, Bundle args) {
        // The loader ignores idLoader and args.
        return new AccountProductOffersAndBillingInfoLoader(mContext);
    }

    @Override
    protected void initViews(int idLoader, ProductOffersAndBillingInfoLoaderResult data) {
        // getString throws when the fragment is detached, so a late result is dropped here.
        if (!isAdded()) return;

        super.initViews(idLoader, data);
        if (data != null) {
            // offer_title takes the tariff name as its only format argument.
            tvOfferName.setText(String.format(getString(R.string.offer_title), data.billingInfoBT.getTariffName()));
            tvOfferHelp.setText(SpannableLinkUtils.getSpannableStringForInfo(mContext, getString(R.string.offer_help), getString(R.string.zala_url)));
            // Link spans only react to taps with LinkMovementMethod set; the transparent highlight
            // hides the tap flash.
            tvOfferHelp.setMovementMethod(LinkMovementMethod.getInstance());
            tvOfferHelp.setHighlightColor(Color.TRANSPARENT);
            // Adds rows to gvRoot without removing existing ones.
            inflateMessagesList(gvRoot, data.offers);
        }
    }

    protected void inflateMessagesList(ViewGroup containerUI, List<ProductOfferBT> data) {
        // A null list adds nothing, and an empty list also adds nothing.
        if (data == null) return;

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final ProductOfferBT offer : data) {
            final View view = inflater.inflate(R.layout.list_item_offer, containerUI, false);

            ExpViewBlock expViewBlock = (ExpViewBlock) view.findViewById(R.id.expViewBlock);
            // offer_name_value is filled with the name first, then the price.
            expViewBlock.setTitleText(String.format(getString(R.string.offer_name_value), offer.getName(), offer.getPrice()));

            ((TextView) view.findViewById(R.id.tvOfferDesc)).setText(offer.getDescription());

            ((ExpViewBlock) view.findViewById(R.id.expViewBlock)).hideExp(mContext);
            // The offer is stored on the row so the click listener can read it back from the view.
            view.setTag(offer);

            view.findViewById(R.id.btnChangeOffer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the offer from the row's tag, which holds the offer set for this row.
                    final ProductOfferBT offerNew = (ProductOfferBT) view.getTag();
                    showChangeOfferDialog(offerNew);
                }
            });

            containerUI.addView(view);
        }
    }

    private void showChangeOfferDialog(final ProductOfferBT offerNew) {
        String message = String.format(getString(R.string.offer_change_dialog), offerNew.getName());
        final ADialog dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), message, new ADialog.ABtnListener() {
            @Override
            public void doOkClick() {
                // Each OK press starts a new task; Cancel and Close do nothing.
                new ChangeOfferTask(mContext, offerNew).execute();
            }

            @Override
            public void doCancelClick() {
            }

            @Override
            public void doCloseClick() {
            }
        });
        mContext.showDialog(dialog);
    }

    /**
     * All three button callbacks are empty, so the dialog only shows the message.
     */
    private void showResultDialog(String resMessage) {
        final ADialog dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), resMessage, new ADialog.ABtnListener() {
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
        mContext.showDialog(dialog);
    }


    /**
     * Inner class, so it calls the fragment's loading-block and dialog methods directly.
     */
    private class ChangeOfferTask extends WeakAsyncTask<Void, Void, Boolean, Context> {
        private ProductOfferBT mOfferNew;
        /**
         * Set only when the request throws, and read in onPostExecute for the failure message.
         */
        private String mErrorMess;

        public ChangeOfferTask(Context context, ProductOfferBT offerNew) {
            super(context);
            mOfferNew = offerNew;
        }

        @Override
        protected final Boolean doInBackground(Context weakObject, Void... params) {
            try {
                // Returns true only if setProductRequest completes; an SdkException leads to
                // false.
                MetaDataManager.factoryDAO.getServiceAccountDAO().setProductRequest(mOfferNew.getInternalId());
                return true;
            } catch (SdkException e) {
                e.printStackTrace();
                mErrorMess = e.getMessage();
            }

            return false;
        }

        @Override
        protected void onPreExecute(Context weakObject) {
            super.onPreExecute(weakObject);
            // The loading block stays up until onPostExecute hides it, whatever the result.
            showLoadingBlock();
        }

        @Override
        protected void onPostExecute(Context weakObject, Boolean aBoolean) {
            super.onPostExecute(weakObject, aBoolean);
            hideLoadingBlock();

            // getString throws when the fragment is not attached, so no result is shown then.
            if (!isAdded()) return;

            // For true, offer_change_success gets the offer name; for false, the exception message
            // saved in doInBackground is shown.
            showResultDialog(aBoolean ? String.format(getString(R.string.offer_change_success), mOfferNew.getName()) : mErrorMess);
        }
    }
}
