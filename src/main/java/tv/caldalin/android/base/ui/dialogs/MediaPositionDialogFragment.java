/*
 * Alert dialog with OK and Cancel buttons whose captions come from the caller. The factory stores
 * the title, the text and both captions in the arguments. onActivityCreated reads the captions
 * back into fields and then runs initViews, which applies them to the two buttons.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.caldalin.android.base.R;

public class MediaPositionDialogFragment extends AlertDialogFragment {

    public static final String ARGS_OK_TEXT = "args_ok_text";
    public static final String ARGS_CANCEL_TEXT = "args_cancel_text";

    private String mOkText;
    private String mCancelText;

    public static ADialog newInstanceMediaPosition(String title, String alertText, String okText, String cancelText, IBtnListener btnListener) {
        MediaPositionDialogFragment mMediaPositionDialogFragment = new MediaPositionDialogFragment();

        mMediaPositionDialogFragment.setArguments(bundleMediaPosition(title, alertText, okText, cancelText));
        mMediaPositionDialogFragment.setBtnListener(btnListener);

        return mMediaPositionDialogFragment;
    }

    /**
     * Starts from an ALERT_OK_CANCEL bundle and always writes false for the input-type flag.
     */
    protected static Bundle bundleMediaPosition(String title, String text, String okText, String cancelText) {
        return initArgs(createBundle(EDialogType.ALERT_OK_CANCEL), title, text, okText, cancelText, false);
    }

    private static Bundle initArgs(Bundle args, String title, String text, String okText, String cancelText, boolean isPassword) {
        args.putString("args_title", title);
        args.putString("args_text", text);
        args.putBoolean("args_input_type", isPassword);

        // The captions go under this class's own keys and are read back in onActivityCreated.
        args.putString(ARGS_OK_TEXT, okText);
        args.putString(ARGS_CANCEL_TEXT, cancelText);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, both captions stay null and are passed to setText as null.
        if (getArguments() != null) {
            mOkText = getArguments().getString(ARGS_OK_TEXT);
            mCancelText = getArguments().getString(ARGS_CANCEL_TEXT);
        }

        // The captions must be read before this call, because initViews applies them.
        initViews(getView());
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        View btnOk = view.findViewById(R.id.btnDialogOk);
        View btnCancel = view.findViewById(R.id.btnDialogCancel);

        // Both views are cast to TextView, so the layout must provide text views under these ids.
        setText((TextView) btnOk, mOkText);
        setText((TextView) btnCancel, mCancelText);
    }
}
