/*
 * Text or password input dialog driven by the custom on-screen keyboard from
 * AKeyboardDialogFragment. The two public factories differ only in the isPassword flag they pass
 * to the private newInstance. That method stores the flag together with the title and initial text
 * via bundleInputKeyboard.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class EditTextKeyboardDialogFragment extends AKeyboardDialogFragment {

    public static ADialog newInstance(String title, String initText, IBtnListener btnListener) {
        return newInstance(title, initText, false, btnListener);
    }

    public static ADialog newInstancePassword(String title, String initText, IBtnListener btnListener) {
        return newInstance(title, initText, true, btnListener);
    }

    /**
     * Private, so callers choose plain or password entry by the name of the public factory.
     */
    private static ADialog newInstance(String title, String initText, boolean isPassword, IBtnListener btnListener) {
        AKeyboardDialogFragment dialog = new EditTextKeyboardDialogFragment();

        dialog.setArguments(bundleInputKeyboard(title, initText, isPassword));
        dialog.setBtnListener(btnListener);

        return dialog;
    }

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_edittext_keyboard, container, false);
    }
}
