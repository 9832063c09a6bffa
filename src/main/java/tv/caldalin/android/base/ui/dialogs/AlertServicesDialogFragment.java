/*
 * Alert dialog with an OK button, or OK and Cancel buttons, shown in the services layout by
 * default. The factories fill the arguments with the inherited alert bundle helpers and attach the
 * listener. onCreateCustomView uses a non-zero LAYOUT_RESOURCE int from those arguments instead of
 * the default.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class AlertServicesDialogFragment extends ADialogFragment {

    public static final String LAYOUT_RESOURCE = "L_RES";

    public static ADialog newInstanceOk(String title, String alertText, IBtnListener btnListener) {
        AlertServicesDialogFragment dialog = new AlertServicesDialogFragment();

        dialog.setArguments(bundleAlertOk(title, alertText));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    public static ADialog newInstanceOkCancel(String title, String alertText, IBtnListener btnListener) {
        AlertServicesDialogFragment dialog = new AlertServicesDialogFragment();

        dialog.setArguments(bundleAlertOkCancel(title, alertText));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        // Neither factory in this class stores LAYOUT_RESOURCE, so their dialogs read 0 here and
        // inflate R.layout.dialog_fragment_services.
        int layoutRes = getArguments().getInt(LAYOUT_RESOURCE, 0);
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, container, false);
        } else {
            return inflater.inflate(R.layout.dialog_fragment_services, container, false);
        }
    }
}
