/*
 * Shared base for toolbar managers. It offers menu-inflation helpers for both the support Toolbar
 * and the framework Toolbar, and a focus setter that does nothing unless a subclass overrides it.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

import android.os.Build;
import android.support.v7.widget.Toolbar;

/**
 * Base toolbar manager.
 *
 */
public abstract class AToolbarOverall<T extends Enum<T>> implements IToolbarManager<T> {

    protected void inflateToolbar(Toolbar toolbar, int idRes) {
        if (toolbar != null) {
            toolbar.getMenu().clear();
            // An id of -1 leaves the menu cleared and empty; any other id replaces the old items
            // with that menu resource.
            if (-1 != idRes) {
                toolbar.inflateMenu(idRes);
            }
        }
    }

    protected void inflateToolbar(android.widget.Toolbar toolbar, int idRes) {
        // The framework Toolbar exists only from Lollipop, so on older SDK levels this overload
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toolbar != null) {
            toolbar.getMenu().clear();
            if (-1 != idRes) {
                toolbar.inflateMenu(idRes);
            }
        }
    }

    @Override
    public void setIdViewFocusedFromBackBtn(T element, int viewId) {
        // nothing
    }

}
