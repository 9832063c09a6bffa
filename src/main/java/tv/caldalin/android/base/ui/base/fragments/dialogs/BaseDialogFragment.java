/*
 * Base dialog fragment that records its class simple name as a tag and keeps the host activity.
 * Once the activity exists, it looks up an optional loading block in the layout. Subclasses can
 * then switch that block between a progress state, a message state and hidden, and can set its
 * message text. The lookups happen in onActivityCreated, so the block helpers find no views before
 * that callback has run.
 */
package tv.caldalin.android.base.ui.base.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.ui.dialogs.ADialogFragment;

/**
 * Base dialog fragment
 *
 */
public abstract class BaseDialogFragment extends ADialogFragment {

    protected String mTag;
    protected FragmentActivity mContext;

    private View blockLoading;
    private View blockProgress;
    private View blockMessage;
    private TextView blockMessageTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is the runtime subclass name, so a subclass named MyDialog gets "MyDialog"
        // rather than this base class name.
        mTag = getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Runs here because the inflated view and the activity both exist by now. Any id the
        // layout lacks leaves its field null, which the helpers below test.
        findOptionalViews(getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void findOptionalViews(View viewRoot) {
        // find inflated views
        blockLoading = viewRoot.findViewById(R.id.blockLoading);
        blockProgress = viewRoot.findViewById(R.id.blockProgress);
        blockMessage = viewRoot.findViewById(R.id.blockMessage);
        // The block's message text view is cast to TextView because setMessageText needs setText.
        blockMessageTextView = (TextView) viewRoot.findViewById(R.id.blockMessageTextView);
    }

    /** Hide loading block **/
    protected void hideLoadingBlock() {
        // Does nothing when the layout had no blockLoading view.
        if (blockLoading != null) {
            blockLoading.setVisibility(View.GONE);
        }
    }

    /** Show progress view in loading block **/
    protected void showLoadingBlock() {
        if (blockLoading != null) {
            blockLoading.setVisibility(View.VISIBLE);
            blockProgress.setVisibility(View.VISIBLE);
            blockMessage.setVisibility(View.GONE);
        }
    }

    /** Show message in loading block **/
    protected void showMessageBlock() {
        // All three views must be present, so a layout missing any of them leaves the block
        // unchanged.
        if (blockLoading != null && blockProgress != null && blockMessage != null) {
            blockLoading.setVisibility(View.VISIBLE);
            blockProgress.setVisibility(View.GONE);
            blockMessage.setVisibility(View.VISIBLE);
        }
    }

    /** Set message in loading block **/
    protected void setMessageText(String text) {
        // Sets only the text; showMessageBlock makes the block visible.
        if (blockMessageTextView != null) {
            blockMessageTextView.setText(text);
        }
    }

}
