/*
 * Shows the account's services as expandable rows. Each row has its name and price, a paid icon,
 * an end date and a description, plus a Connect or Disconnect button for services that are not
 * mandatory. onActivityCreated restarts AccountServicesLoader, and initViews appends one row per
 * service to gvRoot. The button opens a confirm dialog, and OK runs PayServiceAsyncTask with the
 * service and a flag that is true for connect. reloadData clears gvRoot before loading again, so
 * rows are rebuilt rather than added twice.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.AccountServicesLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.utils.MoneyUtils;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.tasks.PayServiceAsyncTask;
import tv.caldalin.android.zala.mobile.ui.views.ExpViewBlock;

public abstract class BaseSettingsAccountServicesFragment extends BaseLoaderFragment<List<ServiceDomain>> {

    @InjectView(R.id.gvRoot)
    ViewGroup gvRoot;

    public BaseSettingsAccountServicesFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_cabinet_services;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Builds the rows again from the stored services, as after a Connect or Disconnect.
     */
    public void reloadData() {
        // Must come first because inflateMessagesList only appends rows.
        gvRoot.removeAllViews();
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public Loader<List<ServiceDomain>> onCreateLoader(int idLoader, Bundle args) {
        return new AccountServicesLoader(getContext());
    }

    @Override
    protected void initViews(int idLoader, List<ServiceDomain> data) {
        // getString throws when the fragment is detached, so a late result is dropped.
        if (!isAdded()) return;

        super.initViews(idLoader, data);
        // Also called with null data; inflateMessagesList then adds nothing.
        inflateMessagesList(gvRoot, data);
    }

    protected void inflateMessagesList(ViewGroup containerUI, List<ServiceDomain> data) {
        if (data == null) return;

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final ServiceDomain serviceDomain : data) {

            boolean isDefaultService = serviceDomain.service.isMandatory();

            final View view = inflater.inflate(R.layout.list_item_service, containerUI, false);

            String strName;
            Service service = serviceDomain.service;

            boolean isPayed;

            // Mandatory services are always shown as connected and without a price
            if (isDefaultService) {
                strName = String.format(getString(R.string.service_name), service.getName());
                isPayed = true;
            } else if (service.isDaily() != null && service.isDaily()) {
                strName = String.format(getString(R.string.service_name), service.getName()) + ", " +
                        String.format(getString(R.string.service_price_rub), MoneyUtils.toDouble(service.getPrice().intValue()), getString(R.string.period_day));
                // Only a serviceState of 1 counts as paid; any other value shows Connect.
                isPayed = service.getServiceState().intValue() == 1;
            } else {
                strName = String.format(getString(R.string.service_name), service.getName()) + ", " +
                        String.format(getString(R.string.service_price_rub), MoneyUtils.toDouble(service.getPrice().doubleValue()), getString(R.string.period_month));
                isPayed = service.getServiceState().intValue() == 1;
            }

            ExpViewBlock expViewBlock = (ExpViewBlock) view.findViewById(R.id.expViewBlock);
            expViewBlock.setTitleText(strName);
            expViewBlock.setPayedIconVisible(isPayed);

            // The mandatory flag goes with the end date so the block can treat mandatory services
            // differently.
            expViewBlock.setDateText(isDefaultService, service.getEndDate());

            // A null or empty description is replaced by the empty_str resource.
            String strDesc = service.getDescription();
            ((TextView) view.findViewById(R.id.tvServiceDesc)).setText(TextUtils.isEmpty(strDesc) ? getString(R.string.empty_str) : strDesc);

            final Button payButton = ((Button) view.findViewById(R.id.btnServicePay));
            payButton.setVisibility(isDefaultService ? View.GONE : View.VISIBLE);
            // Example: a paid service shows service_disconnect, an unpaid one service_connect.
            payButton.setText(isPayed ? getString(R.string.service_disconnect) : getString(R.string.service_connect));

            ((ExpViewBlock) view.findViewById(R.id.expViewBlock)).hideExp(getContext());
            // Holds the ServiceDomain that the click listener reads back.
            view.setTag(serviceDomain);

            // A final copy so the listener captures the paid state as it was when this row was
            // built.
            final boolean isPayedCopy = isPayed;

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The paid state stays as built until the rows are rebuilt.
                    showChangeServiceDialog((ServiceDomain) view.getTag(), isPayedCopy);
                }
            });

            containerUI.addView(view);
        }
    }

    /**
     * The dialog text says disconnect for a paid service and connect otherwise, with the service
     * name filled in.
     */
    private void showChangeServiceDialog(final ServiceDomain serviceD, final boolean isPayed) {
        String message = isPayed ?
                String.format(getString(R.string.service_disconnect_dialog), serviceD.service.getName()) :
                String.format(getString(R.string.service_connect_dialog), serviceD.service.getName());

        final ADialog dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), message, new ADialog.ABtnListener() {
            @Override
            public void doOkClick() {
                // The flag is !isPayed: an unpaid service passes true (connect), a paid one false
                // (disconnect). Only OK is handled here.
                new PayServiceAsyncTask(getContext(), !isPayed).execute(serviceD);
            }
        });
        mContext.showDialog(dialog);
    }
}
