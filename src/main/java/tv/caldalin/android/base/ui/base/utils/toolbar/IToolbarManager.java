/*
 * Contract for toolbar managers keyed by an enum. initToolbars binds the views from the content
 * view and must come first. Callers then show or hide elements, fill menus, set titles, listeners
 * and focus, and fetch views. The implementations shown ignore elements they do not own.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public interface IToolbarManager<T extends Enum<T>> {

    void initToolbars(View mainContentView, Activity activity);

    void showViewElement(T element);

    void hideViewElement(T element);

    /**
     * In the shown base helper, an idRes of -1 clears the menu without inflating a new one.
     */
    void inflateToolbar(T element, int idRes);

    MenuItem getItemMenuFromToolbar(T element, int idMenuItem);

    void setToolbarOnMenuItemClickListener(T element, Toolbar.OnMenuItemClickListener listener);

    void setOnClickListenerForElement(T element, View.OnClickListener listener);

    void setTitle(T element, int idResTitle);

    void setExpandedText(T element, String strResTitle);

    void setTitle(T element, String title);

    void setIdViewFocusedFromBackBtn(T element, int viewId);

    View getViewElement(T element);

    Toolbar getMainToolbar();

}
