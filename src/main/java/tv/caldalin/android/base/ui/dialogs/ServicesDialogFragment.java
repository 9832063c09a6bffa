/*
 * Cancelable dialog with a transparent theme that holds a ServicesDialogCallback, supplied through
 * newInstance or setServicesDialogCallback. It inflates R.layout.dialog_fragment_login and calls
 * initViews from onActivityCreated. Its loading-block overrides only defer to the base class.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.ui.base.fragments.dialogs.BaseDialogFragment;

public class ServicesDialogFragment extends BaseDialogFragment {


    private ServicesDialogCallback servicesDialogCallback;

    LinearLayout listofItems;

    public static ADialog newInstance(ServicesDialogCallback servicesDialogCallback) {
        ServicesDialogFragment dialog = new ServicesDialogFragment();
        dialog.setServicesDialogCallback(servicesDialogCallback);
        return dialog;
    }



    /**
     * Two-branch callback: isOneResult receives a single ServiceDomain, while isManyResults
     * carries no data.
     */
    public interface ServicesDialogCallback  {

        void isOneResult(ServiceDomain serviceDomain);
        void isManyResults();
    }

    /**
     * Overwrites any earlier callback; a null argument is stored as it is.
     */
    public void setServicesDialogCallback(ServicesDialogCallback servicesDialogCallback) {
        this.servicesDialogCallback = servicesDialogCallback;
    }

    /**
     * Style and cancelability are set here rather than in newInstance, so instances the framework
     * recreates through this no-argument constructor get them too.
     */
    public ServicesDialogFragment() {
        super();
        setStyle(STYLE_NORMAL, R.style.Theme_TransparentDialog);
        setCancelable(true);
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews(getView());
    }

    @Override
    protected void hideLoadingBlock() {
        super.hideLoadingBlock();
    }

    @Override
    protected void showLoadingBlock() {
        super.showLoadingBlock();
    }

    @Override
    protected void initViews(View view) {
    }

}
