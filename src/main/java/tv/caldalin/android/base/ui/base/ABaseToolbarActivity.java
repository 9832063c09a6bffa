/*
 * Picks one toolbar manager per activity instance from the app mode, and every public toolbar
 * method here forwards to it, with an EToolbarElement naming the toolbar or button. The manager is
 * chosen in a field initializer, so the app instance and its mode must be ready before the
 * activity is constructed. On every resume the manager re-initializes its toolbars from the
 * content root. If it supplies a main toolbar, that toolbar becomes the support action bar, with
 * the up arrow and title turned off.
 */
package tv.caldalin.android.base.ui.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.ui.base.utils.toolbar.AToolbarOverall;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.ui.base.utils.toolbar.IToolbarManager;
import tv.caldalin.android.base.ui.base.utils.toolbar.ToolbarPhoneManager;
import tv.caldalin.android.base.ui.base.utils.toolbar.ToolbarStbManager;
import tv.caldalin.android.base.ui.base.utils.toolbar.ToolbarTabletManager;

public abstract class ABaseToolbarActivity extends ABaseBillingActivity {

    /**
     * Runs at construction, before onCreate; a null mode would make the switch below throw
     * NullPointerException.
     */
    private IToolbarManager<EToolbarElement> mToolbarManager = getToolbarMode(BaseApp.getInstance().getAppMode());

    /**
     * Returns a new manager for the phone, tablet or STB mode, and null for any other mode value.
     */
    private static IToolbarManager<EToolbarElement> getToolbarMode(EAppMode appMode) {
        AToolbarOverall<EToolbarElement> manager = null;
        switch (appMode) {
            case PHONE_MODE: {
                manager = new ToolbarPhoneManager();
                break;
            }
            case TABLET_MODE: {
                manager = new ToolbarTabletManager();
                break;
            }
            case STB_MODE : {
                manager = new ToolbarStbManager();
                break;
            }
        }
        return manager;
    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so the manager re-binds its toolbars each
        // time the activity comes back to the foreground.
        initToolbars();
    }

    private void initToolbars() {
        // The manager gets the root content view and this activity, and works out its toolbars
        // from them.
        mToolbarManager.initToolbars(findViewById(android.R.id.content), this);
        Toolbar mainToolbar = mToolbarManager.getMainToolbar();
        if (mainToolbar != null) {
            // Only done when the manager has a main toolbar; otherwise the current action bar is
            // left unchanged.
            setSupportActionBar(mainToolbar);
            if (getSupportActionBar() != null) {
                // Turns off the framework up arrow and title, so back and titles come only through
                // the element methods below.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void inflateToolbar(EToolbarElement element, int idResMenu) {
        mToolbarManager.inflateToolbar(element, idResMenu);
    }

    protected void setOnClickListenerForElement(EToolbarElement element, View.OnClickListener listener) {
        mToolbarManager.setOnClickListenerForElement(element, listener);
    }

    /**
     * Same as calling showViewElement when setVisible is true, or hideViewElement when it is
     * false.
     */
    public void updateBtn(EToolbarElement element, boolean setVisible) {
        if(setVisible) {
            mToolbarManager.showViewElement(element);
        } else {
            mToolbarManager.hideViewElement(element);
        }
    }

    public void showViewElement(EToolbarElement element) {
        mToolbarManager.showViewElement(element);
    }

    public void hideViewElement(EToolbarElement element) {
        mToolbarManager.hideViewElement(element);
    }

    public MenuItem getItemMenuFromToolbar(EToolbarElement element, int idMenuItem) {
        return mToolbarManager.getItemMenuFromToolbar(element, idMenuItem);
    }

    public void setToolbarOnMenuItemClickListener(EToolbarElement element, Toolbar.OnMenuItemClickListener listener) {
        mToolbarManager.setToolbarOnMenuItemClickListener(element, listener);
    }

    public void setTitle(EToolbarElement element, int idResTitle) {
        mToolbarManager.setTitle(element, idResTitle);
    }

    public void setTitle(EToolbarElement element, String strResTitle) {
        mToolbarManager.setTitle(element, strResTitle);
    }

    public void setExpandedText(EToolbarElement element, String strResTitle) {
        mToolbarManager.setExpandedText(element, strResTitle);
    }

    /**
     * Forwards to the manager's setIdViewFocusedFromBackBtn, which sets the view that gets focus
     * when moving down from the given element.
     */
    public void setIdViewFocusedDownBackBtn(EToolbarElement element, int idView) {
        mToolbarManager.setIdViewFocusedFromBackBtn(element, idView);
    }

    public View getViewElement(EToolbarElement element){
        return mToolbarManager.getViewElement(element);
    }

    public Toolbar getMainToolbar(){
        return mToolbarManager.getMainToolbar();
    }
}
