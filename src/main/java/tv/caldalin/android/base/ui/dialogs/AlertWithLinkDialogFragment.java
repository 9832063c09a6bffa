/*
 * OK-only alert whose arguments also carry a link; they are built with the inherited
 * bundleAlertWithLinkOk helper and paired with the button listener.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class AlertWithLinkDialogFragment extends AlertDialogFragment {

    public static ADialog newInstanceOk(String title, String alertText, IBtnListener btnListener, String link) {
        AlertWithLinkDialogFragment dialog = new AlertWithLinkDialogFragment();

        dialog.setArguments(bundleAlertWithLinkOk(title, alertText, link));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    /**
     * This replaces the parent's layout choice outright, so any LAYOUT_RESOURCE value in the
     * arguments is ignored here.
     */
    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_with_link_alert, container, false);
    }
}
