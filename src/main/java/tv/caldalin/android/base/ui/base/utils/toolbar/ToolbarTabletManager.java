/*
 * Binds the two toolbars of a tablet layout and lets callers address each part through an
 * EToolbarElement value. The menu toolbar holds a back button, a title, a search field and an
 * expanded-menu label, and the content toolbar holds its own title. initToolbars must run first:
 * it looks up every view and stores it in fields. Most later methods then switch on the element,
 * pick the matching field, and do nothing when that view is absent or the element has no case.
 * Menu item clicks in both toolbars go to the activity's onOptionsItemSelected until a caller
 * replaces the listener.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.views.CustomEditText;

public class ToolbarTabletManager extends AToolbarOverall<EToolbarElement> {

    /**
     * Both toolbars, the separator and the child views below are looked up in initToolbars. Each
     * stays null when the layout has no view with that id, and every method checks for null before
     * using it.
     */
    protected Toolbar mToolbarMenu;
    protected Toolbar mToolbarContent;
    protected View mToolbarSeparatorHorizontal;

    protected Button mBtnMenuBack;
    protected TextView mTvMenuTitle;
    protected CustomEditText mEtSearch;
    protected TextView mTvExpandedMenu;

    protected TextView mTvContentTitle;

    @Override
    public void initToolbars(View view, Activity context) {
        // The toolbars and separator are searched in the given root view; the child views are then
        // searched only inside their own toolbar.
        mToolbarMenu = (Toolbar) view.findViewById(R.id.toolbarTabletMenu);
        mToolbarContent = (Toolbar) view.findViewById(R.id.toolbarTabletContent);
        mToolbarSeparatorHorizontal = view.findViewById(R.id.toolbarSeparatorHorizontal);

        if (mToolbarMenu != null) {
            // Closes any overflow popup the menu toolbar may already be showing.
            mToolbarMenu.hideOverflowMenu();

            mBtnMenuBack = (Button) mToolbarMenu.findViewById(R.id.btnMenuBack);
            mTvMenuTitle = (TextView) mToolbarMenu.findViewById(R.id.tvMenuTitle);
            mEtSearch = (CustomEditText) mToolbarMenu.findViewById(R.id.etSearch);
            mTvExpandedMenu = (TextView) mToolbarMenu.findViewById(R.id.tvExpandedMenu);

            // Routes menu item clicks to the activity's standard options handling, so the activity
            // can treat these items like its own options menu. setToolbarOnMenuItemClickListener
            // replaces this routing for one toolbar.
            mToolbarMenu.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return context.onOptionsItemSelected(item);
                }
            });
        }

        if (mToolbarContent != null) {
            // The content toolbar gets only a title view here; it has no back button, search field
            // or expanded-menu label.
            mTvContentTitle = (TextView) mToolbarContent.findViewById(R.id.tvContentTitle);

            mToolbarContent.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return context.onOptionsItemSelected(item);
                }
            });
        }
    }

    @Override
    public void setOnClickListenerForElement(EToolbarElement toolbarElement, View.OnClickListener listener) {
        // BTN_NAVIGATION targets the navigation icon of the menu toolbar rather than a separate
        // view. Any other element, such as TITLE or SEARCH_EDIT_TEXT, is ignored.
        switch (toolbarElement) {
            case BTN_NAVIGATION:
                if (mToolbarMenu != null) {
                    mToolbarMenu.setNavigationOnClickListener(listener);
                }
                break;

            case BTN_BACK:
                if (mBtnMenuBack != null) {
                    mBtnMenuBack.setOnClickListener(listener);
                }
                break;

            case EXPANDED_MENU:
                if (mTvExpandedMenu != null) {
                    mTvExpandedMenu.setOnClickListener(listener);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showViewElement(EToolbarElement element) {
        // TITLE means the menu toolbar title only; the content title has no show or hide case.
        // Elements without a case are ignored.
        switch (element) {
            case TITLE:
                showTitle();
                break;

            case BTN_BACK:
                showBtnMenuBack();
                break;

            case SEARCH_EDIT_TEXT:
                showSearch();
                break;

            case EXPANDED_MENU:
                showExpandedMenu();
                break;

            case MENU_TOOLBAR:
                showMenuToolbar();
                break;

            case CONTENT_TOOLBAR:
                showContentToolbar();
                break;

            default:
                break;
        }
    }

    @Override
    public void hideViewElement(EToolbarElement element) {
        switch (element) {
            case TITLE:
                hideTitle();
                break;

            case BTN_BACK:
                hideBtnMenuBack();
                break;

            case SEARCH_EDIT_TEXT:
                hideSearch();
                break;

            case EXPANDED_MENU:
                hideExpandedMenu();
                break;

            case MENU_TOOLBAR:
                hideMenuToolbar();
                break;

            case CONTENT_TOOLBAR:
                hideContentToolbar();
                break;

            default:
                break;
        }
    }

    @Override
    public void inflateToolbar(EToolbarElement element, int menuId) {
        // Only the two toolbars can be inflated; other elements are ignored.
        switch (element) {
            case MENU_TOOLBAR:
                inflateToolbar(mToolbarMenu, menuId);
                break;

            case CONTENT_TOOLBAR:
                inflateToolbar(mToolbarContent, menuId);
                break;

            default:
                break;
        }
    }

    @Override
    public MenuItem getItemMenuFromToolbar(EToolbarElement element, int menuItemId) {
        // Stays null when the toolbar is absent, when the element has no case, or when findItem
        // finds no item with that id.
        MenuItem menuItem = null;
        switch (element) {
            case MENU_TOOLBAR:
                if (mToolbarMenu != null) {
                    menuItem = mToolbarMenu.getMenu().findItem(menuItemId);
                    break;
                }
                // without the menu toolbar the item is looked up in the content toolbar

            case CONTENT_TOOLBAR:
                if (mToolbarContent != null) {
                    menuItem = mToolbarContent.getMenu().findItem(menuItemId);
                }
                break;

            default:
                break;
        }

        return menuItem;
    }

    @Override
    public void setToolbarOnMenuItemClickListener(EToolbarElement element, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        // Replaces the listener set in initToolbars, so clicks on that toolbar no longer reach the
        // activity's onOptionsItemSelected unless the new listener forwards them.
        switch (element) {
            case MENU_TOOLBAR:
                if (mToolbarMenu != null) {
                    mToolbarMenu.setOnMenuItemClickListener(onMenuItemClickListener);
                }
                break;

            case CONTENT_TOOLBAR:
                if (mToolbarContent != null) {
                    mToolbarContent.setOnMenuItemClickListener(onMenuItemClickListener);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setTitle(EToolbarElement element, int strId) {
        // This variant takes a string resource id; the String overload below sets literal text.
        switch (element) {
            case MENU_TOOLBAR:
                if (mTvMenuTitle != null) {
                    mTvMenuTitle.setText(strId);
                }
                break;

            case CONTENT_TOOLBAR:
                if (mTvContentTitle != null) {
                    mTvContentTitle.setText(strId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setExpandedText(EToolbarElement element, String strId) {
        // Only EXPANDED_MENU has text to set, and the parameter holds the text itself rather than
        // a resource id.
        switch (element) {
            case EXPANDED_MENU:
                if (mTvExpandedMenu != null) {
                    mTvExpandedMenu.setText(strId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setTitle(EToolbarElement element, String strId) {
        switch (element) {
            case MENU_TOOLBAR:
                if (mTvMenuTitle != null) {
                    mTvMenuTitle.setText(strId);
                }
                break;

            case CONTENT_TOOLBAR:
                if (mTvContentTitle != null) {
                    mTvContentTitle.setText(strId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View getViewElement(EToolbarElement element) {
        View view = null;

        // Any other element, including TITLE and CONTENT_TOOLBAR, returns null, as does an element
        // whose view is missing from the layout.
        switch (element) {
            case MENU_TOOLBAR:
                view = mToolbarMenu;
                break;

            case BTN_BACK:
                view = mBtnMenuBack;
                break;

            case SEARCH_EDIT_TEXT:
                view = mEtSearch;
                break;

            case EXPANDED_MENU:
                view = mTvExpandedMenu;
                break;

            default:
                break;
        }

        return view;
    }

    @Override
    public Toolbar getMainToolbar() {
        // The menu toolbar is returned as the main one; it is null when the layout lacks it.
        return mToolbarMenu;
    }

    private void showBtnMenuBack() {
        if (mBtnMenuBack != null) {
            mBtnMenuBack.setVisibility(View.VISIBLE);
        }
    }

    private void hideBtnMenuBack() {
        if (mBtnMenuBack != null) {
            // GONE, unlike INVISIBLE, also frees the button's layout space.
            mBtnMenuBack.setVisibility(View.GONE);
        }
    }

    private void showTitle() {
        if (mTvMenuTitle != null) {
            mTvMenuTitle.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (mTvMenuTitle != null) {
            mTvMenuTitle.setVisibility(View.GONE);
        }
    }

    private void showSearch() {
        if (mEtSearch != null) {
            mEtSearch.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearch() {
        if (mEtSearch != null) {
            mEtSearch.setVisibility(View.GONE);

            // Hiding also calls removeTextChangedListener on the search field, and showSearch
            // makes no matching call to undo it.
            mEtSearch.removeTextChangedListener();
        }
    }

    private void showExpandedMenu() {
        if (mTvExpandedMenu != null) {
            mTvExpandedMenu.setVisibility(View.VISIBLE);
        }
    }

    private void hideExpandedMenu() {
        if (mTvExpandedMenu != null) {
            mTvExpandedMenu.setVisibility(View.GONE);
        }
    }

    private void showMenuToolbar() {
        // The separator and the menu toolbar are toggled together; if either view is missing,
        // neither changes.
        if (mToolbarMenu != null && mToolbarSeparatorHorizontal != null) {
            mToolbarSeparatorHorizontal.setVisibility(View.VISIBLE);
            mToolbarMenu.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenuToolbar() {
        if (mToolbarMenu != null && mToolbarSeparatorHorizontal != null) {
            mToolbarSeparatorHorizontal.setVisibility(View.GONE);
            mToolbarMenu.setVisibility(View.GONE);
        }
    }

    private void showContentToolbar() {
        // The content toolbar has no separator of its own, so only its visibility changes.
        if (mToolbarContent != null) {
            mToolbarContent.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentToolbar() {
        if (mToolbarContent != null) {
            mToolbarContent.setVisibility(View.GONE);
        }
    }

}
