/*
 * PIN entry dialog that uses the system soft keyboard. The factories store the title and an
 * initial text via bundleInput and attach the button listener, and the view is inflated from the
 * pin layout.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tv.caldalin.android.base.R;

public class PinDialogFragment extends ADialogFragment {

    public static ADialog newInstance(String title, IBtnListener btnListener) {
        // Delegates to the three-argument factory with an empty initial text.
        return newInstance(title, "", btnListener);
    }

    public static ADialog newInstance(String title, String initText, IBtnListener btnListener) {
        PinDialogFragment dialog = new PinDialogFragment();
        dialog.setArguments(bundleInput(title, initText));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        // Asks the dialog's window to show the soft keyboard as soon as the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return inflater.inflate(R.layout.dialog_fragment_pin, container, false);
    }
}
