/*
 * Base fragment that drives the host activity's toolbars according to the IFrame kind passed to
 * its constructor. onCreate caches the host as an ABaseActivity. onActivityCreated fetches the
 * action bar, restores the back lock and finds the optional loading and message views. Each resume
 * asks for an options menu, and onCreateOptionsMenu then calls updateToolBar, which inflates the
 * frame's toolbar with mResIdMenu and applies the title fields. Subclasses set the mRes* fields
 * before these callbacks run. The fragment is registered on the event bus only while resumed, and
 * onDetach drops every activity reference, so toolbar and focus methods need an attached activity.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.base.utils.AppContextCaster;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;

public abstract class BaseFragment extends AppBaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * All -1 markers mean "not set"; updateToolbarTitle checks NO_TITLE, and updateToolBar checks
     * the focus id against -1.
     */
    protected static final int NO_TITLE = -1;
    protected static final int NO_SUBTITLE = -1;
    protected static final int NO_IMAGE = -1;
    protected static final int NO_LAYOUT = -1;
    public static final int NO_MENU = -1;
    public static final int NO_FOCUS = -1;

    protected static final Random RANDOM = new Random(System.currentTimeMillis());

    protected static final String EMPTY_STRING = "";
    protected static final int ID_BASE_LOADER = 0;

    protected int mCustomRandomIdLoader;

    /**
     * mResIdMenu is passed to inflateToolbar unchanged, so the manager gets -1 when no menu is
     * set.
     */
    protected int mResIdLayout = NO_LAYOUT;
    protected int mResIdImage = NO_IMAGE;
    protected int mResIdTitle = NO_TITLE;
    protected int mResIdSubTitle = NO_SUBTITLE;
    protected int mResIdMenu = NO_MENU;
    /**
     * Applied only for STB_DEFAULT frames.
     */
    protected int mViewIdFocusDownForBtnBack = NO_FOCUS;

    /**
     * The string titles are applied after the resource ids, so when both are set the string title
     * is the one left showing.
     */
    protected String mResStringTitle = null;
    protected String mResStringSubTitle = null;

    protected ABaseActivity mContext;
    protected ActionBar mActionBar;
    protected Menu mOptionsMenu;

    /**
     * Read only by the TABLET_MENU and TABLET_SEARCH branch of updateToolBar.
     */
    protected boolean mIsHideMenuToolbar = false;

    private static final String KEY_BACK_LOCKED = "key_back_locked";
    /**
     * Written to the saved state and read back in onActivityCreated, so the lock survives
     * recreation.
     */
    protected boolean mBackLocked = false;

    protected String mTag;

    protected AppContextCaster<ABaseActivity> mContextCaster;

    private View blockLoading;
    private View blockProgress;
    private View blockMessage;
    private TextView blockMessageTextView;

    protected IFrame iFrame;
    /**
     * Set by saveViewCurrentFocus and given focus again by onFragmentUpdateData.
     */
    protected View mViewCurrentFocus;

    public BaseFragment(IFrame iFrame) {
        this.iFrame = iFrame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTag = getClass().getSimpleName();

        // Throws ClassCastException if the host activity is not an ABaseActivity.
        mContext = (ABaseActivity) getActivity();
        mContextCaster = new AppContextCaster<ABaseActivity>(mContext);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActionBar = mContext.getActBar();

        if (savedInstanceState != null) {
            mBackLocked = savedInstanceState.getBoolean(KEY_BACK_LOCKED);
        }

        // getView() is null for a fragment without a view; the base findOptionalViews then does
        // nothing.
        findOptionalViews(getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_BACK_LOCKED, mBackLocked);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asking for an options menu leads to onCreateOptionsMenu, which refreshes the toolbar for
        // every frame kind except EMPTY and NO_ACTIONS.
        setHasOptionsMenu(true);

        // Only TABLET_CONTENT is refreshed directly on resume; the other kinds wait for
        // onCreateOptionsMenu.
        if (IFrame.EMPTY != iFrame) {
            if (IFrame.TABLET_CONTENT == iFrame) {
                updateToolBar();
            }
        }

        // Registered here and unregistered in onPause, so bus events reach the fragment only while
        // it is resumed.
        BusProvider.getInstanceBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstanceBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, every method that uses mContext or mContextCaster would throw
        // NullPointerException.
        mContext = null;
        mContextCaster = null;

        mActionBar = null;
        mOptionsMenu = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // NO_ACTIONS leaves the menu as it is and does not store it; every other kind starts from
        // an empty menu.
        if (IFrame.NO_ACTIONS != iFrame) {
            menu.clear();
            mOptionsMenu = menu;
        }

        updateToolBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both return false, so no item counts as handled unless a subclass overrides the method.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Shows or hides the back and other buttons, inflates the frame's toolbar menu and makes this
     * fragment its item click listener. Example: for PHONE_DEFAULT, a back stack of 1 hides the
     * back button and a back stack of 2 shows it.
     */
    protected void updateToolBar() {
        switch (iFrame) {
            case EMPTY: {
                // EMPTY and NO_ACTIONS return before updateToolbarTitle, so they never get a
                // title.
                return;
            }
            case NO_ACTIONS:
                return;
            case PHONE_DEFAULT: {
                mContext.updateBtn(EToolbarElement.BTN_BACK, mContext.getCountFragmentsInBackStack() > 1);
                mContext.inflateToolbar(EToolbarElement.PHONE_TOOLBAR, mResIdMenu);
                mContext.setToolbarOnMenuItemClickListener(EToolbarElement.PHONE_TOOLBAR, this);
                break;
            }
            case TABLET_MENU:
            // TABLET_SEARCH shares this branch, but updateToolbarTitle and getMenuItem have no
            // TABLET_SEARCH case, so it gets no title and getMenuItem returns null.
            case TABLET_SEARCH: {
                if (mIsHideMenuToolbar) {
                    mContext.hideViewElement(EToolbarElement.MENU_TOOLBAR);
                } else {
                    mContext.showViewElement(EToolbarElement.MENU_TOOLBAR);
                }
                mContext.updateBtn(EToolbarElement.BTN_BACK, mContext.getCountFragmentsInBackStack() > 1);
                mContext.inflateToolbar(EToolbarElement.MENU_TOOLBAR, mResIdMenu);
                mContext.setToolbarOnMenuItemClickListener(EToolbarElement.MENU_TOOLBAR, this);
                break;
            }
            // The content toolbar leaves the back button alone.
            case TABLET_CONTENT: {
                mContext.inflateToolbar(EToolbarElement.CONTENT_TOOLBAR, mResIdMenu);
                mContext.setToolbarOnMenuItemClickListener(EToolbarElement.CONTENT_TOOLBAR, this);
                break;
            }
            case STB_DEFAULT: {
                // Despite the name, this is true when the back stack holds more than one fragment:
                // back is then shown and logout hidden. With one fragment or none it is the other
                // way round.
                boolean isFirstFragment = mContext.getCountFragmentsInBackStack() > 1;
                mContext.updateBtn(EToolbarElement.BTN_BACK, isFirstFragment);
                mContext.updateBtn(EToolbarElement.BTN_LOGOUT, !isFirstFragment);
                // The BTN_TURN button is shown only while the player is running.
                mContext.updateBtn(EToolbarElement.BTN_TURN, mContext.playerIsRunning());
                mContext.inflateToolbar(EToolbarElement.STB_TOOLBAR, mResIdMenu);
                // -1 is the NO_FOCUS value; when a focus id is set, moving down from back, and
                // from turn while the player runs, goes to that view.
                if (mViewIdFocusDownForBtnBack != -1) {
                    mContext.setIdViewFocusedDownBackBtn(EToolbarElement.BTN_BACK, mViewIdFocusDownForBtnBack);
                    if (mContext.playerIsRunning()) {
                        mContext.setIdViewFocusedDownBackBtn(EToolbarElement.BTN_TURN, mViewIdFocusDownForBtnBack);
                    }
                }
                break;
            }
        }
        updateToolbarTitle();
    }

    /**
     * Resource and string titles are each applied when set, to the toolbar matching the frame
     * kind; other kinds get no title.
     */
    protected void updateToolbarTitle() {
        if (NO_TITLE != mResIdTitle) {
            switch (iFrame) {
                case PHONE_DEFAULT: {
                    mContext.setTitle(EToolbarElement.PHONE_TOOLBAR, mResIdTitle);
                    break;
                }
                case TABLET_MENU: {
                    mContext.setTitle(EToolbarElement.MENU_TOOLBAR, mResIdTitle);
                    break;
                }
                case TABLET_CONTENT: {
                    mContext.setTitle(EToolbarElement.CONTENT_TOOLBAR, mResIdTitle);
                    break;
                }
                case STB_DEFAULT:
                    mContext.setTitle(EToolbarElement.STB_TOOLBAR, mResIdTitle);
                    break;
            }
        }
        if (mResStringTitle != null) {
            switch (iFrame) {
                case PHONE_DEFAULT: {
                    mContext.setTitle(EToolbarElement.PHONE_TOOLBAR, mResStringTitle);
                    break;
                }
                case TABLET_MENU: {
                    mContext.setTitle(EToolbarElement.MENU_TOOLBAR, mResStringTitle);
                    break;
                }
                case TABLET_CONTENT: {
                    mContext.setTitle(EToolbarElement.CONTENT_TOOLBAR, mResStringTitle);
                    break;
                }
                case STB_DEFAULT:
                    mContext.setTitle(EToolbarElement.STB_TOOLBAR, mResStringTitle);
                    break;
            }
        }
    }

    protected void updateToolbarContentDescription(String description) {
        // Uses the caster made in onCreate, which is null after onDetach.
        mContextCaster.castTablet().getMainToolbar().setContentDescription(description);
    }

    /**
     * Returns null for EMPTY, NO_ACTIONS and TABLET_SEARCH, and whenever the toolbar has no such
     * item.
     */
    protected MenuItem getMenuItem(int idMenuItem) {
        MenuItem item = null;
        switch (iFrame) {
            case PHONE_DEFAULT: {
                item = mContext.getItemMenuFromToolbar(EToolbarElement.PHONE_TOOLBAR, idMenuItem);
                break;
            }
            case TABLET_MENU: {
                item = mContext.getItemMenuFromToolbar(EToolbarElement.MENU_TOOLBAR, idMenuItem);
                break;
            }
            case TABLET_CONTENT: {
                item = mContext.getItemMenuFromToolbar(EToolbarElement.CONTENT_TOOLBAR, idMenuItem);
                break;
            }
            case STB_DEFAULT: {
                item = mContext.getItemMenuFromToolbar(EToolbarElement.STB_TOOLBAR, idMenuItem);
                break;
            }
        }
        return item;
    }

    /**
     * Each of these ids is optional; any that the layout lacks stays null.
     */
    protected void findOptionalViews(View viewRoot) {
        if (viewRoot != null) {
            blockLoading = viewRoot.findViewById(R.id.blockLoading);
            blockProgress = viewRoot.findViewById(R.id.blockProgress);
            blockMessage = viewRoot.findViewById(R.id.blockMessage);
            blockMessageTextView = (TextView) viewRoot.findViewById(R.id.blockMessageTextView);
        }
    }

    protected void hideLoadingBlock() {
        // Only blockLoading is checked, so a layout that has it must also contain blockProgress
        // and blockMessage.
        if (blockLoading != null) {
            blockLoading.setVisibility(View.GONE);
            blockProgress.setVisibility(View.GONE);
            blockMessage.setVisibility(View.GONE);
        }
    }

    protected void showLoadingBlock() {
        if (blockLoading != null) {
            blockLoading.setVisibility(View.VISIBLE);
            blockProgress.setVisibility(View.VISIBLE);
            blockMessage.setVisibility(View.GONE);
        }
    }

    protected void showMessageBlock(String msg) {
        showMessageBlock();
        // The text is set after the block is shown; without a message text view this step does
        // nothing.
        setMessageText(msg);
    }

    protected void showMessageBlock() {
        // Does nothing unless all three blocks exist.
        if (blockLoading != null && blockProgress != null && blockMessage != null) {
            blockLoading.setVisibility(View.VISIBLE);
            blockProgress.setVisibility(View.GONE);
            blockMessage.setVisibility(View.VISIBLE);
        }
    }

    protected void setMessageText(String text) {
        if (blockMessageTextView != null) {
            blockMessageTextView.setText(text);
        }
    }

    public boolean isBackLocked() {
        return mBackLocked;
    }

    public IFrame getIFrame() {
        // A null frame kind is reported as EMPTY.
        return iFrame != null ? iFrame : IFrame.EMPTY;
    }

    /**
     * Empty hooks that subclasses override.
     */
    public void onFragmentResume() {
    }

    public void onFragmentHide() {
    }

    public void onFragmentUpdateData() {
        // Gives focus back to the view stored by saveViewCurrentFocus, if there is one.
        loadViewCurrentFocus();
    }

    public void onFragmentBack() {
    }

    public void onFragmentBackLocked() {
    }

    protected void loadViewCurrentFocus() {
        if (mViewCurrentFocus != null) {
            mViewCurrentFocus.requestFocus();
        }
    }

    public void saveViewCurrentFocus() {
        // Stores the activity's focused view, which may be null; needs an attached activity.
        mViewCurrentFocus = mContext.getCurrentFocus();
    }
}
