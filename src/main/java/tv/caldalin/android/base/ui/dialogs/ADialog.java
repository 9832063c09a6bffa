/*
 * Base dialog fragment that carries its dialog type in its arguments and offers helpers that set
 * text, links, HTML, visibility, focus and listeners on views, skipping null views. A factory
 * builds the argument bundle with createBundle, onActivityCreated reads the type back, and
 * subclasses use the helpers while setting up their views. Button callbacks go through
 * IBtnListener, which falls back to a no-op implementation, and through an optional
 * IBtnEpgActionListener.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import tv.caldalin.android.base.utils.SpannableLinkUtils;

public class ADialog extends DialogFragment {

    public static final String TAG_DIALOG = "dialog_tag";

    protected static final String ARGS_TYPE_DIALOG = "args_type_dialog";

    /**
     * Read from the arguments in onActivityCreated; stays null when the fragment has no arguments.
     */
    protected EDialogType mDialogType;

    private ADialog.IBtnListener mBtnListener;
    private ADialog.IBtnEpgActionListener mBtnEpgActionListener;

    enum EDialogType {
        ALERT_OK,
        ALERT_OK_CANCEL,
        INPUT,
        INPUT_KEYBOARD,
        EPG_ACTION
    }

    public interface IBtnListener {

        void doOkClick(String inputStr);

        void doOkClick();

        void doCloseClick();

        void doCancelClick();
    }

    public interface IBtnEpgActionListener {

        void doRecordClick();

        void doNotifyClick();
    }

    public static class ABtnListener implements IBtnListener {

        @Override
        public void doOkClick(String inputStr) {

        }

        @Override
        public void doOkClick() {

        }

        @Override
        public void doCloseClick() {

        }

        @Override
        public void doCancelClick() {

        }
    }

    /**
     * The type is stored by ordinal, so reordering EDialogType changes how bundles that were
     * already saved are read back. Example: ALERT_OK_CANCEL is stored as 1 and restored as
     * values()[1].
     */
    protected static Bundle createBundle(EDialogType dialogType) {
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE_DIALOG, dialogType.ordinal());
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so a bundle without the type yields
            // ALERT_OK.
            mDialogType = EDialogType.values()[getArguments().getInt(ARGS_TYPE_DIALOG)];
        }
    }

    /**
     * Unlike getBtnListener this has no fallback and returns null until setBtnEpgActionListener is
     * called, so callers must check it.
     */
    protected IBtnEpgActionListener getBtnEpgActionListener() {
        return mBtnEpgActionListener;
    }

    /**
     * Lazily creates a no-op listener, so callers never receive null and can call it without a
     * check. setBtnListener replaces it at any time.
     */
    protected IBtnListener getBtnListener() {
        if (mBtnListener == null) {
            mBtnListener = new ABtnListener() {
            };
        }

        return mBtnListener;
    }

    public void setBtnListener(IBtnListener btnListener) {
        mBtnListener = btnListener;
    }

    public void setBtnEpgActionListener(IBtnEpgActionListener mBtnListener) {
        this.mBtnEpgActionListener = mBtnListener;
    }

    protected void setOnClickListener(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    protected void setFormattedText(WebView webView, String formattedStr) {
        // Both the view and the text must be non-null; otherwise nothing is configured or loaded.
        if (webView != null && formattedStr != null) {
            //настройка отображения веб-страничек
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    //из этого метода можно узнать на сколько процентов загрузилась текущая страничка
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    //здесь можно обработать ссылки на другие страницы
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //здесь можно поймать событие, когда страничка полностью загрузилась
                }
            });
            String htmlData = "<html><head/><body>";
            // Turns backslash escape pairs into HTML. Example: a\nb, with the backslash and the n
            // as two separate characters, becomes a<br/>b. Likewise <\/b> becomes </b>, and \t
            // becomes four spaces.
            htmlData += formattedStr.replace("\\n", "<br/>").replace("<\\", "<").replace("\\t", "    ") + "</body></html>";
            // A null base URL with text/html and UTF-8 loads the built string directly instead of
            // fetching a page.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        }
    }

    protected void setFormattedText(TextView textView, String formattedStr) {
        if (textView != null && formattedStr != null) {
            // Html.fromHtml turns the tags into styled spans, and SPANNABLE keeps those spans
            // changeable after they are set.
            textView.setText(Html.fromHtml(formattedStr), TextView.BufferType.SPANNABLE);
        }
    }

    protected void setText(TextView textView, String str) {
        if (textView != null && str != null) {
            textView.setText(str);
        }
    }

    protected void setTextWithLink(TextView textView, String str, String link) {
        if (textView != null && str != null) {
            // The link is passed on to SpannableLinkUtils. LinkMovementMethod makes the resulting
            // clickable spans respond to taps, and the transparent highlight hides the colour
            // flash on press.
            textView.setText(SpannableLinkUtils.getSpannableStringForInfo(getContext(), str, link));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    protected void setVisibility(View view, boolean isVisible) {
        if (view != null) {
            // false uses GONE, so the hidden view also gives up its layout space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    protected void hideKeyboardByDialog() {
        // The Runnable runs at once on the calling thread rather than being posted, so getDialog()
        // must be non-null when this is called.
        new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getDialog().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Nothing is hidden when no view in the dialog window holds focus, since there is
                // then no window token to pass.
                if (imm != null && getDialog().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                }
            }
        }.run();
    }

}
