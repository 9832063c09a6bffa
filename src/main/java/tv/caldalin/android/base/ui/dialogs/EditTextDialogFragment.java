/*
 * Single-field text input dialog. The factories store the title and initial input via bundleInput
 * and attach the button listener, and the view is inflated from the edittext layout.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class EditTextDialogFragment extends ADialogFragment {

    /**
     * Delegates to the three-argument factory with an empty initial input.
     */
    public static ADialog newInstance(String title, IBtnListener btnListener) {
        return newInstance(title, "", btnListener);
    }

    public static ADialog newInstance(String title, String initInput, IBtnListener btnListener) {
        EditTextDialogFragment dialog = new EditTextDialogFragment();

        dialog.setArguments(bundleInput(title, initInput));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_edittext, container, false);
    }
}
