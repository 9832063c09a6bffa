/*
 * Adds loader callbacks to the base dialog. When a load finishes, a non-null result hides the
 * loading block and a null result switches it to the message state.
 */
package tv.caldalin.android.base.ui.base.fragments.dialogs;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public abstract class BaseLoaderDialogFragment<T> extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<T> {

    /**
     * Shared loader id for subclasses that run a single loader.
     */
    protected static final int ID_BASE_LOADER = 0;

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        if (data != null) {
            hideLoadingBlock();
        } else {
            showMessageBlock();
        }
    }
}
