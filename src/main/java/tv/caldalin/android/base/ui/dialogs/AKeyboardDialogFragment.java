/*
 * Base for full-screen, non-cancelable input dialogs. It pairs the inherited etInput field with an
 * on-screen CustomKeyboardView whenever the inflated layout contains one.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.view.View;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.views.CustomKeyboardView;

public abstract class AKeyboardDialogFragment extends ADialogFragment {

    public AKeyboardDialogFragment() {
        super();

        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        setCancelable(false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Layouts without R.id.customKeyboard skip this block. Otherwise the caret moves to the
        // end of the text, so keys typed on the custom keyboard append to any initial text.
        CustomKeyboardView keyboardView = (CustomKeyboardView) view.findViewById(R.id.customKeyboard);
        if (keyboardView != null) {
            keyboardView.setEditTextUsed(etInput);
            etInput.setSelection(etInput.getText().length());
        }
    }
}
