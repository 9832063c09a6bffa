/*
 * Abstract dialog whose layout comes from a subclass through onCreateCustomView and whose settings
 * come from arguments built by the static bundle factories. Each factory stores the dialog type
 * together with either the title, text and password flag or the EPG fields. onActivityCreated
 * reads these values after the superclass has restored the type. It then calls initViews, which
 * finds the known view ids in the layout, sets texts and labels, wires the buttons to the
 * listeners and adapts the layout to the type. Optional button labels must be set before
 * onActivityCreated runs. Back presses and outside touches do not close the dialog.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tv.caldalin.android.base.R;

public abstract class ADialogFragment extends ADialog {

    public static final String ARGS_TITLE = "args_title";

    public static final String ARGS_TEXT = "args_text";

    public static final String ARGS_LINK = "args_link";

    public static final String ARGS_INPUT_TYPE_IS_PASSWORD = "args_input_type";

    public static final String ARGS_EPG_NAME = "args_epg_name";

    public static final String ARGS_EPG_BTN_RECORD_STATE = "args_epg_btn_record_state";

    public static final String ARGS_EPG_BTN_NOTIFY_STATE = "args_epg_btn_notify_state";

    public static final String ARGS_EPG_BTN_RECORD_VISIBILITY_STATE = "args_epg_btn_record_visibility_state";

    private String mTitle;
    private String mText;
    private String mLink;
    private boolean mInputTypeIsPassword;
    private boolean mRecordState;
    private boolean mNotifyState;
    private String mEpgName;
    private boolean mRecordBtnVisibility;

    /**
     * An empty string means keep the label from the layout. initViews replaces a button label only
     * when the matching setter supplied non-empty text before onActivityCreated.
     */
    protected String btnOkText = "";
    protected String btnCancelText = "";
    protected String btnCloseText = "";

    /**
     * Set by initViews; null when the layout has no input field.
     */
    protected EditText etInput;

    /**
     * Each bundle factory starts from createBundle, so the dialog type is always present, and then
     * adds only the keys its type uses. Keys left out read back as null or false.
     */
    protected static Bundle bundleAlertWithLinkOk(String title, String text, String link) {
        Bundle args = createBundle(EDialogType.ALERT_OK);
        args = initArgs(args, title, text, false);
        args.putString(ARGS_LINK, link);
        return args;
    }

    protected static Bundle bundleAlertOk(String title, String text) {
        Bundle args = createBundle(EDialogType.ALERT_OK);
        args = initArgs(args, title, text, false);
        return args;
    }

    protected static Bundle bundleAlertOkCancel(String title, String text) {
        Bundle args = createBundle(EDialogType.ALERT_OK_CANCEL);
        args = initArgs(args, title, text, false);
        return args;
    }

    protected static Bundle bundleInput(String title, String text) {
        Bundle args = createBundle(EDialogType.INPUT);
        args = initArgs(args, title, text, false);
        return args;
    }

    /**
     * Here the text argument becomes the starting content of the input field rather than a
     * message.
     */
    protected static Bundle bundleInputKeyboard(String title, String inputStr, boolean inputTypeIsPassword) {
        Bundle args = createBundle(EDialogType.INPUT_KEYBOARD);
        args = initArgs(args, title, inputStr, inputTypeIsPassword);
        return args;
    }

    /**
     * recordBtnExists and notifyBtnExists make initViews show the delete labels on the two
     * buttons, while recordBtnVisibility shows or hides the record button.
     */
    protected static Bundle bundleEpgAction(String epgName, boolean recordBtnExists, boolean notifyBtnExists, boolean recordBtnVisibility) {
        Bundle args = createBundle(EDialogType.EPG_ACTION);
        args = initArgsEpg(args, epgName, recordBtnExists, notifyBtnExists, recordBtnVisibility);
        return args;
    }

    private static Bundle initArgsEpg(Bundle args, String epgName, boolean recordBtnExists, boolean notifyBtnExists, boolean recordBtnVisibility) {
        args.putString(ARGS_EPG_NAME, epgName);
        args.putBoolean(ARGS_EPG_BTN_RECORD_STATE, recordBtnExists);
        args.putBoolean(ARGS_EPG_BTN_NOTIFY_STATE, notifyBtnExists);
        args.putBoolean(ARGS_EPG_BTN_RECORD_VISIBILITY_STATE, recordBtnVisibility);
        return args;
    }

    private static Bundle initArgs(Bundle args, String title, String text, boolean inputTypeIsPassword) {
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_TEXT, text);
        args.putBoolean(ARGS_INPUT_TYPE_IS_PASSWORD, inputTypeIsPassword);
        return args;
    }

    public ADialogFragment() {
        // Back presses cannot cancel the dialog; initViews repeats this on the Dialog itself and
        // also blocks outside touches.
        setStyle(STYLE_NORMAL, R.style.Theme_TransparentDialog);
        setCancelable(false);
    }

    /***
     * Убирает заголовок окна и создаёт отображение диалога
     * @param inflater инфлейтер разметки
     * @param container родительский контейнер
     * @return отображение диалогового окна
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog content is set, which happens
        // after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return onCreateCustomView(inflater, container);
    }

    protected abstract View onCreateCustomView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so that mDialogType is restored before initViews switches on it.
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString(ARGS_TITLE);
            mText = getArguments().getString(ARGS_TEXT);
            mLink = getArguments().getString(ARGS_LINK);
            mInputTypeIsPassword = getArguments().getBoolean(ARGS_INPUT_TYPE_IS_PASSWORD, false);
            mRecordState = getArguments().getBoolean(ARGS_EPG_BTN_RECORD_STATE, false);
            mNotifyState = getArguments().getBoolean(ARGS_EPG_BTN_NOTIFY_STATE, false);
            mEpgName = getArguments().getString(ARGS_EPG_NAME);
            // With no default given this reads false when the key is absent, which hides the
            // record button.
            mRecordBtnVisibility = getArguments().getBoolean(ARGS_EPG_BTN_RECORD_VISIBILITY_STATE);
        }

        // getView() is the view returned by onCreateCustomView, so initViews finds only the ids
        // that layout contains; missing views stay null and the helpers skip them.
        initViews(getView());
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    public void setBtnCloseText(String btnCloseText) {
        this.btnCloseText = btnCloseText;
    }

    protected void initViews(final View view) {
        final EditText etInput = (EditText) view.findViewById(R.id.etInput);
        this.etInput = etInput;
        // The catch also absorbs the NullPointerException raised when the layout has no etInput,
        // as well as a font asset that cannot be loaded; in both cases the default typeface stays.
        try {
            Typeface tvFace = Typeface.createFromAsset(getDialog().getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            etInput.setTypeface(tvFace);
        } catch (RuntimeException ignored) {}

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogText = (TextView) view.findViewById(R.id.tvDialogText);
        TextView tvDialogTextWithLink = (TextView) view.findViewById(R.id.tvDialogWithLinkText);
        View btnDialogCancel = view.findViewById(R.id.btnDialogCancel);
        View btnDialogClose = view.findViewById(R.id.btnDialogClose);
        View btnDialogOk = view.findViewById(R.id.btnDialogOk);
        TextView tvDialogEpgName = (TextView) view.findViewById(R.id.tvDialogEpgName);
        Button btnDialogNotify = (Button) view.findViewById(R.id.btnDialogNotify);
        Button btnDialogRecord = (Button) view.findViewById(R.id.btnDialogRecord);

        // Labels are applied only to buttons that are TextViews, so any other kind of view keeps
        // what it shows.
        if ((btnDialogOk instanceof TextView) && !btnOkText.equals("")) {
            setText((TextView) btnDialogOk, btnOkText);
        }

        if ((btnDialogCancel instanceof TextView) && !btnCancelText.equals("")) {
            setText((TextView) btnDialogCancel, btnCancelText);
        }

        if ((btnDialogClose instanceof TextView) && !btnCloseText.equals("")) {
            setText((TextView) btnDialogClose, btnCloseText);
        }

        // Record and notify call the optional EPG listener when one is set, and always dismiss the
        // dialog.
        setOnClickListener(btnDialogRecord, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IBtnEpgActionListener btnEpgActionListener = getBtnEpgActionListener();
                if (btnEpgActionListener != null) {
                    btnEpgActionListener.doRecordClick();
                }
                getDialog().dismiss();
            }
        });

        setOnClickListener(btnDialogNotify, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IBtnEpgActionListener btnEpgActionListener = getBtnEpgActionListener();
                if (btnEpgActionListener != null) {
                    btnEpgActionListener.doNotifyClick();
                }
                getDialog().dismiss();
            }
        });

        // A layout with an input field takes the input path, which dismisses only on non-empty
        // text; other layouts confirm at once.
        setOnClickListener(btnDialogOk, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etInput != null) {
                    doOkClick(etInput);
                } else {
                    doOkClick();
                }
            }
        });

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        setOnClickListener(btnDialogClose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBtnListener().doCloseClick();
                getDialog().dismiss();
            }
        });

        setOnClickListener(btnDialogCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBtnListener().doCancelClick();
                getDialog().dismiss();
            }
        });


        // Linked text is used only when a link was passed, as bundleAlertWithLinkOk does. The
        // plain text view is still filled by the type switch below.
        if (tvDialogTextWithLink != null && mLink != null) {
            setTextWithLink(tvDialogTextWithLink, mText, mLink);
        }

        if (etInput != null) {
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tvInput, int actionId, KeyEvent event) {
                    // Masking keeps only the action bits of actionId, so the Done key confirms
                    // like the OK button. Returning false for other actions leaves them to the
                    // default handling.
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_DONE:
                            doOkClick(etInput);
                            return true;

                        default:
                            break;
                    }
                    return false;
                }
            });

            // The field is filled first with the empty_str resource. For the INPUT types the
            // switch below then replaces it with the argument text; for the other types this value
            // stays.
            etInput.setText(getString(R.string.empty_str));

            if (mInputTypeIsPassword) {
                // The password variation applies only together with TYPE_CLASS_TEXT, and it masks
                // the typed characters.
                etInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        }

        setText(tvDialogEpgName, mEpgName);
        // The state flags pick the label: true shows the delete wording, false the add wording.
        setText(btnDialogNotify, mNotifyState ? getString(R.string.btn_notify_me_delete) : getString(R.string.btn_notify_me));
        setText(btnDialogRecord, mRecordState ? getString(R.string.btn_record_delete) : getString(R.string.btn_record));
        setText(tvDialogTitle, mTitle);
        setVisibility(btnDialogRecord, mRecordBtnVisibility);

        // ALERT_OK and INPUT hide the cancel button and then fall through, so they share the text
        // handling of ALERT_OK_CANCEL and INPUT_KEYBOARD. EPG_ACTION sets no text here.
        // mDialogType must have been read from the arguments, because a null value makes this
        // switch throw.
        switch (mDialogType) {
            case ALERT_OK:
                setVisibility(btnDialogCancel, false);
            case ALERT_OK_CANCEL:
                setFormattedText(tvDialogText, mText);
                break;

            case INPUT:
                setVisibility(btnDialogCancel, false);
            case INPUT_KEYBOARD:
                setText(etInput, mText);
                break;

            default:
                break;
        }

        // Focus is requested for the OK button, when it exists, only after all content has been
        // set.
        requestFocus(btnDialogOk);
    }

    /**
     * Empty input is ignored: the listener is not called and the dialog stays open. Example:
     * typing abc and pressing OK calls doOkClick("abc") and dismisses the dialog, while an empty
     * field does nothing.
     */
    private void doOkClick(TextView editText) {
        String inputStr = "";

        if (editText != null) {
            inputStr = editText.getText().toString();
        }

        if (!TextUtils.isEmpty(inputStr)) {
            getBtnListener().doOkClick(inputStr);
            getDialog().dismiss();
        }
    }

    /**
     * Used when the layout has no input field. It always notifies the listener, which is a no-op
     * unless one was set, and then dismisses the dialog.
     */
    private void doOkClick() {
        getBtnListener().doOkClick();
        getDialog().dismiss();
    }

}
