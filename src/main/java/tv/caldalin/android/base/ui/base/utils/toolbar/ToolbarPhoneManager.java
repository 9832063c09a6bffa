/*
 * Binds the phone toolbar and its back button, title and search field from the content view, then
 * routes each IToolbarManager call to the matching view by EToolbarElement. initToolbars must run
 * first: until it finds the toolbar, most methods return early because they test mToolbarPhone.
 * Menu item clicks go to the activity's onOptionsItemSelected unless a caller replaces that
 * listener. Elements this manager does not own fall through the switches and are ignored; for
 * those, getItemMenuFromToolbar and getViewElement return null.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.views.CustomEditText;

public class ToolbarPhoneManager extends AToolbarOverall<EToolbarElement> {

    protected Toolbar mToolbarPhone;
    protected Button mBtnBack;
    protected TextView mTvTitle;
    protected CustomEditText mEtSearch;

    @Override
    public void initToolbars(View rootView, final Activity context) {
        // If the layout has no toolbarPhone, the child fields stay null and the later calls
        // guarded by mToolbarPhone do nothing.
        mToolbarPhone = (Toolbar) rootView.findViewById(R.id.toolbarPhone);
        if (mToolbarPhone != null) {
            mToolbarPhone.hideOverflowMenu();
            mBtnBack = (Button) mToolbarPhone.findViewById(R.id.btnBack);
            mTvTitle = (TextView) mToolbarPhone.findViewById(R.id.tvTitle);
            mEtSearch = (CustomEditText) mToolbarPhone.findViewById(R.id.etSearch);
            // The custom font loads only when the build config flag is set. It is applied to the
            // inner edit text that receives keyboard input.
            if (BaseBuildConfigConstants.FONT_ENABLE) {
                // Any exception, such as one from a missing asset or a layout without etSearch, is
                // printed and ignored, so the listener below is still installed.
                try {
                    Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
                    mEtSearch.getInnerEditTextForKeyboard().setTypeface(typeFace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Menu items behave like the activity's options menu by default.
            // setToolbarOnMenuItemClickListener with PHONE_TOOLBAR replaces this listener.
            mToolbarPhone.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return context.onOptionsItemSelected(item);
                }
            });
        }
    }

    @Override
    public void setOnClickListenerForElement(EToolbarElement element, View.OnClickListener listener) {
        // BTN_BACK is the only element that accepts a click listener here; every other element is
        // ignored.
        if (EToolbarElement.BTN_BACK == element && mBtnBack != null) {
            mBtnBack.setOnClickListener(listener);
        }
    }

    @Override
    public void showViewElement(EToolbarElement element) {
        if (mToolbarPhone != null) {
            // Only BTN_BACK, TITLE, SEARCH_EDIT_TEXT and PHONE_TOOLBAR are handled, and each
            // helper checks its own view for null.
            switch (element) {
                case BTN_BACK:
                    showBtnMenuBack();
                    break;
                case TITLE:
                    showTitle();
                    break;
                case SEARCH_EDIT_TEXT:
                    showSearch();
                    break;
                case PHONE_TOOLBAR:
                    showToolbar();
                    break;
            }
        }
    }

    @Override
    public void hideViewElement(EToolbarElement element) {
        if (mToolbarPhone != null) {
            // Mirrors showViewElement, using GONE so the hidden view takes no space in the layout.
            switch (element) {
                case BTN_BACK:
                    hideBtnMenuBack();
                    break;
                case TITLE:
                    hideTitle();
                    break;
                case SEARCH_EDIT_TEXT:
                    hideSearch();
                    break;
                case PHONE_TOOLBAR:
                    hideToolbar();
                    break;
            }
        }
    }

    @Override
    public void inflateToolbar(EToolbarElement element, int idRes) {
        if (mToolbarPhone != null) {
            switch (element) {
                case PHONE_TOOLBAR:
                    // Delegates to the support-Toolbar helper in the base class, where -1 clears
                    // the menu.
                    inflateToolbar(mToolbarPhone, idRes);
                    break;
            }
        }
    }

    @Override
    public MenuItem getItemMenuFromToolbar(EToolbarElement element, int idMenuItem) {
        if (mToolbarPhone != null) {
            switch (element) {
                case PHONE_TOOLBAR:
                    // findItem returns null when the menu has no item with that id.
                    return mToolbarPhone.getMenu().findItem(idMenuItem);
            }
        }
        return null;
    }

    @Override
    public void setToolbarOnMenuItemClickListener(EToolbarElement element, Toolbar.OnMenuItemClickListener listener) {
        if (mToolbarPhone != null) {
            switch (element) {
                case PHONE_TOOLBAR:
                    // Replaces the activity-forwarding listener that initToolbars installed.
                    mToolbarPhone.setOnMenuItemClickListener(listener);
                    break;
            }
        }
    }

    @Override
    public void setTitle(EToolbarElement element, int idResTitle) {
        if (mToolbarPhone != null) {
            switch (element) {
                // BTN_BACK sets the button label, and PHONE_TOOLBAR sets the title text view
                // rather than the Toolbar's own title.
                case BTN_BACK:
                    mBtnBack.setText(idResTitle);
                    break;
                case PHONE_TOOLBAR:
                    mTvTitle.setText(idResTitle);
                    break;
            }
        }
    }

    @Override
    public void setExpandedText(EToolbarElement element, String strResTitle) {
        // nothing
    }

    @Override
    public void setTitle(EToolbarElement element, String strResTitle) {
        if (mToolbarPhone != null) {
            switch (element) {
                // Same routing as the resource-id overload, but with a plain string.
                case BTN_BACK:
                    mBtnBack.setText(strResTitle);
                    break;
                case PHONE_TOOLBAR:
                    mTvTitle.setText(strResTitle);
                    break;
            }
        }
    }

    @Override
    public View getViewElement(EToolbarElement element) {
        // Unlike the other methods, this does not test mToolbarPhone, so it returns whatever the
        // field holds, which may be null.
        View view = null;
        switch (element) {
            case BTN_BACK:
                view = mBtnBack;
                break;
            case PHONE_TOOLBAR:
                view = mToolbarPhone;
                break;
            case SEARCH_EDIT_TEXT:
                view = mEtSearch;
                break;
        }
        return view;
    }

    @Override
    public Toolbar getMainToolbar() {
        // Null until initToolbars finds the toolbar in the layout.
        return mToolbarPhone;
    }

    // show and hide

    private void showBtnMenuBack() {
        if (mBtnBack != null) {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    private void hideBtnMenuBack() {
        if (mBtnBack != null) {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    private void showTitle() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.GONE);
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
        }
    }

    private void showToolbar() {
        if (mToolbarPhone != null) {
            mToolbarPhone.setVisibility(View.VISIBLE);
        }
    }

    private void hideToolbar() {
        if (mToolbarPhone != null) {
            mToolbarPhone.setVisibility(View.GONE);
        }
    }

}
