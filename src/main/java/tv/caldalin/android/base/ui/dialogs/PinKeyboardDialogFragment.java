/*
 * PIN entry dialog that uses the custom on-screen keyboard from AKeyboardDialogFragment. Its
 * arguments are built with bundleInputKeyboard, with the password flag fixed to true.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class PinKeyboardDialogFragment extends AKeyboardDialogFragment {

    public static ADialog newInstance(String title, IBtnListener btnListener) {
        // Delegates to the three-argument factory with an empty initial text.
        return newInstance(title, "", btnListener);
    }

    public static ADialog newInstance(String title, String initText, IBtnListener btnListener) {
        AKeyboardDialogFragment dialog = new PinKeyboardDialogFragment();

        dialog.setArguments(bundleInputKeyboard(title, initText, true));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_pin_keyboard, container, false);
    }
}
