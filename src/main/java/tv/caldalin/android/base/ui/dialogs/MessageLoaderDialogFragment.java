/*
 * Alert-style dialog that fetches a message by id and shows its name and text. The factory stores
 * only the id, alongside empty alert arguments. onActivityCreated shows the loading block, reads
 * the id and restarts loader 0, whose MessageFullTextLoader delivers the Message to
 * onLoadFinished. That callback fills the title and text, or shows the message block when the
 * result is null.
 */
package tv.caldalin.android.base.ui.dialogs;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.loaders.async.MessageFullTextLoader;
import tv.caldalin.android.base.ui.base.fragments.dialogs.BaseLoaderDialogFragment;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class MessageLoaderDialogFragment extends BaseLoaderDialogFragment<Message> {

    private static final String ARGS_MESSAGE_ID = "args_message_id";

    public static ADialog newInstance(long idMessage) {
        MessageLoaderDialogFragment dialog = new MessageLoaderDialogFragment();

        Bundle bundle = bundleAlertOk("", "");
        bundle.putLong(ARGS_MESSAGE_ID, idMessage);
        dialog.setArguments(bundle);

        return dialog;
    }

    private long mId;

    @Override
    protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_alert, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews(getView());

        // mId must be set before restartLoader, because onCreateLoader builds the loader from it.
        mId = getArguments().getLong(ARGS_MESSAGE_ID);

        // restartLoader, unlike initLoader, discards any earlier loader with id 0 and loads
        // afresh.
        mContext.getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Message> onCreateLoader(int id, Bundle args) {
        return new MessageFullTextLoader(mContext, mId);
    }

    @Override
    public void onLoadFinished(Loader<Message> loader, Message data) {
        super.onLoadFinished(loader, data);

        // Results can arrive after the fragment is detached; the isAdded check skips the UI update
        // in that case.
        if (isAdded()) {
            if (data != null) {
                initViews(getView(), data);
            } else {
                showMessageBlock();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Message> loader) {
    }

    @Override
    protected void initViews(View view) {
        // Called from onActivityCreated, so the dialog starts in its loading state until data
        // arrives.
        super.initViews(view);
        showLoadingBlock();
    }

    private void initViews(View view, Message message) {
        setText((TextView) view.findViewById(R.id.tvDialogTitle), message.getName());
        setFormattedText((TextView) view.findViewById(R.id.tvDialogText), message.getText());
    }
}
