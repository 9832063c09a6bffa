/*
 * Builds simple alert dialogs with either an OK button or OK and Cancel buttons, optionally in a
 * layout the caller supplies. Each factory fills the argument bundle through the inherited bundle
 * helpers and attaches the button listener. onCreateCustomView then picks the layout from an int
 * stored under LAYOUT_RESOURCE.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class AlertDialogFragment extends ADialogFragment {

    /**
     * Argument key for an optional layout resource id; a value of 0, or no value, means the
     * default alert layout.
     */
    public static final String LAYOUT_RESOURCE = "L_RES";

    public static ADialog newInstanceOk(String title, String alertText, IBtnListener btnListener) {
        AlertDialogFragment dialog = new AlertDialogFragment();

        dialog.setArguments(bundleAlertOk(title, alertText));
        dialog.setBtnListener(btnListener);
        // Of the four factories, only this one makes the dialog non-cancelable.
        dialog.setCancelable(false);

        return dialog;
    }

    public static ADialog newInstanceOkCancel(String title, String alertText, IBtnListener btnListener) {
        AlertDialogFragment dialog = new AlertDialogFragment();

        dialog.setArguments(bundleAlertOkCancel(title, alertText));
        dialog.setBtnListener(btnListener);

        return dialog;
    }
    public static ADialog newInstanceOk(int layoutResource, String title, String alertText, IBtnListener btnListener) {
        AlertDialogFragment dialog = new AlertDialogFragment();

        dialog.setArguments(bundleAlertOk(title, alertText));
        // getArguments returns the bundle set on the line above, so the layout id joins the alert
        // arguments.
        dialog.getArguments().putInt(LAYOUT_RESOURCE, layoutResource);
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    public static ADialog newInstanceOkCancel(int layoutResource, String title, String alertText, IBtnListener btnListener) {
        AlertDialogFragment dialog = new AlertDialogFragment();

        dialog.setArguments(bundleAlertOkCancel(title, alertText));
        dialog.getArguments().putInt(LAYOUT_RESOURCE, layoutResource);
        dialog.setBtnListener(btnListener);

        return dialog;
    }



    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        // Example: newInstanceOk(someLayout, ...) stores that id, reads it back here and inflates
        // it. The factories without a layout id leave the key unset, so getInt returns 0 and the
        // default layout applies.
        int layoutRes = getArguments().getInt(LAYOUT_RESOURCE, 0);
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, container, false);
        } else {
            return inflater.inflate(R.layout.dialog_fragment_alert, container, false);
        }
    }
}
