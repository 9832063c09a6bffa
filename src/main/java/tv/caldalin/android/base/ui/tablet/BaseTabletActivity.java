/*
 * Runs tablet navigation with two separate stacks. The menu and search containers use the support
 * back stack, whose entry names serve as fragment tags. The content container uses a private stack
 * of generated tags. Back, from the toolbar, the system back key, or
 * removeTopFragmentFromContainer, goes through checkNeededOnBackForFragments(boolean). That method
 * notifies the top back-stack fragment and, unless it belongs to the search frame, also pops and
 * removes the top content fragment. Operations that replace the menu or content clear the content
 * stack first. finish clears it too, guarded against a destroyed activity. Toolbar buttons, search
 * visibility and progress views are wired here as well.
 */
package tv.caldalin.android.base.ui.tablet;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.Stack;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.ABaseServiceAccountAnalyzeActivity;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseParentFragment;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.ui.overall.fragments.IBaseRemotePlayingFragment;
import tv.caldalin.android.base.utils.Logger;

/**
 * Abstract class, which set main menu widgets and work with they
 */
public abstract class BaseTabletActivity extends ABaseServiceAccountAnalyzeActivity {

    private View mMainProgress;
    /**
     * Tags of fragments added to the content container; the top of the stack is the most recent
     * and visible content fragment, and these fragments never enter the support back stack.
     */
    private Stack<String> mContentStack = new Stack<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All three toolbar listeners are re-attached on each resume.
        setOnClickListenerForElement(EToolbarElement.BTN_NAVIGATION, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNavigationBtn();
            }
        });

        setOnClickListenerForElement(EToolbarElement.BTN_BACK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeTopFragmentFromContainer();
            }
        });

        setOnClickListenerForElement(EToolbarElement.EXPANDED_MENU, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
    }

    /**
     * Empty by default; subclasses override it to react to the navigation button.
     */
    protected void onClickNavigationBtn(){

    }

    protected void showPopupWindow(View anchor){

    }

    @Override
    public void onBackPressed() {
        removeTopFragmentFromContainer();
    }

    public void replaceMenuFrame(BaseFragment baseFragment) {
        // The content stack is emptied first so that content fragments do not outlive the menu
        // they were opened from.
        clearCustomStack(getSupportFragmentManager());
        replaceFrame(R.id.containerMenuFrame, baseFragment);
    }

    public void replaceMenuFrameAndAddNew(BaseFragment mainFragment, BaseFragment addedFragment) {
        clearCustomStack(getSupportFragmentManager());
        replaceFrameAndAddNew(R.id.containerMenuFrame, mainFragment, addedFragment);
    }

    public void replaceContainerFrame(BaseFragment baseFragment) {
        FragmentManager fM = getSupportFragmentManager();
        clearCustomStack(fM);
        // Tagged with the fragment's simple class name and not pushed onto mContentStack, so back
        // handling does not remove it.
        fM.beginTransaction().replace(R.id.containerFrame, baseFragment, baseFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void replaceParentMenuInnerFrame(BaseFragment newFragment) {
        // Delegates only when the top back-stack fragment is a BaseParentFragment; an empty stack
        // or any other fragment type makes this a no-op.
        BaseFragment bf = getCurFragment();
        if (bf != null && bf instanceof BaseParentFragment) {
            ((BaseParentFragment) bf).replaceParentMenuInnerFrame(newFragment);
        }
    }

    public void replaceParentContainerInnerFrame(BaseFragment newFragment) {
        BaseFragment bf = getCurFragment();
        if (bf != null && bf instanceof BaseParentFragment) {
            ((BaseParentFragment) bf).replaceParentContentInnerFrame(newFragment);
        }
    }

    public void replaceMenuFragmentWithoutClearStack(BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        // Goes back twice when there are more than 3 back-stack entries, otherwise once; e.g. with
        // 4 entries, 2 back steps run before the new fragment is added.
        removeQuantityFragmentFromContainer(fM.getBackStackEntryCount() > 3 ? 2 : 1);
        addFragmentInContainerMenu(newFragment);
    }

    public void replaceMenuFragmentWithoutClearOneStack(BaseFragment newFragment) {
        getSupportFragmentManager();
        // Always one back step, regardless of the back stack size.
        removeQuantityFragmentFromContainer(1);
        addFragmentInContainerMenu(newFragment);
    }

    public void clearAndAddFragmentInContainer(BaseFragment baseFragment) {
        hideKeyboard();
        clearCustomStack(getSupportFragmentManager());
        addFragmentInContainer(baseFragment);
    }

    private void clearCustomStack(FragmentManager fM) {
        // All tags are popped even if their fragment is no longer found, so the stack always ends
        // empty and any found fragments go in a single transaction.
        if (!mContentStack.isEmpty()) {
            FragmentTransaction trClear = fM.beginTransaction();
            while (!mContentStack.isEmpty()) {
                String tagFragment = mContentStack.pop();
                BaseFragment bfInCustomStack = (BaseFragment) fM.findFragmentByTag(tagFragment);
                if (bfInCustomStack != null) {
                    trClear.remove(bfInCustomStack);
                }
            }
            trClear.commitAllowingStateLoss();
        }
    }

    protected void clearMainStack(FragmentManager fM) {
        if (fM.getBackStackEntryCount() > 0) {
            // popBackStackImmediate runs synchronously, so the count drops on each pass and the
            // loop ends once the stack is empty.
            while (fM.getBackStackEntryCount() > 0) {
                fM.popBackStackImmediate();
            }
        }
    }

    public void addFragmentInContainerSearch(BaseFragment newFragment) {
        // true sends the fragment through the support back stack, so it takes part in back
        // navigation.
        addFragment(R.id.containerSearchFrame, newFragment, true);
    }

    public void addFragmentInContainerMenu(BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        // With no current fragment the new one is simply added; otherwise the previous top is
        // hidden after the add so back can show it again.
        if (getCurrFragment(fM) != null) {
            BaseFragment curFrag = getCurrFragment(fM);
            addFragment(R.id.containerMenuFrame, newFragment, true);
            fM.beginTransaction().hide(curFrag).commitAllowingStateLoss();
        } else {
            addFragment(R.id.containerMenuFrame, newFragment, true);
        }
    }

    public void addOrReplaceFragmentInContainerMenu(BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        BaseFragment curFrag = getCurrFragment(fM);
        // A remote-playing fragment on top is replaced by going back one or two steps before
        // adding, instead of keeping it hidden underneath.
        if (curFrag != null && curFrag instanceof IBaseRemotePlayingFragment) {
            replaceMenuFragmentWithoutClearStack(newFragment);
        } else {
            addFragmentInContainerMenu(newFragment);
        }
    }

    public void addFragmentInContainer(BaseFragment newFragment) {
        // false routes the fragment into mContentStack instead of the support back stack.
        addFragment(R.id.containerFrame, newFragment, false);
    }

    private void addFragment(int idContainer, BaseFragment newFragment, boolean addToAndroidBackStack) {
        if (addToAndroidBackStack) {
            super.addFragment(idContainer, newFragment);
        } else {
            addFragmentInContentStack(idContainer, newFragment);
        }
    }

    private void addFragmentInContentStack(int idContainer, BaseFragment newFragment) {
        // The tag comes from the stack size before the push: an empty stack gives
        // "tag_custom_stack_0", the next gives "_1"; after a pop, the freed number is used again.
        String tagFragment = "tag_custom_stack_" + mContentStack.size();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.add(idContainer, newFragment, tagFragment);
        mContentStack.push(tagFragment);
        tr.commitAllowingStateLoss();
    }

    @Override
    public void removeTopFragmentFromContainer() {
        checkNeededOnBackForFragments(true);
    }

    private void removeQuantityFragmentFromContainer(int count) {
        for (int i = 0; i < count; i++) {
            // Passing false means a hidden top fragment is not re-shown, and the fragment below is
            // not revealed after each step.
            checkNeededOnBackForFragments(false);
        }
    }

    @Override
    public void setVisibilityMainProgress(int visibility) {
        if (mMainProgress == null)
            mMainProgress = findViewById(R.id.containerHomeProgress);

        if (mMainProgress != null) {
            mMainProgress.setVisibility(visibility);
        }
    }

    public void setVisibilityFinishProgress(int visibility) {
        View finishProgress = findViewById(R.id.containerFinishProgress);
        if (finishProgress != null) {
            finishProgress.setVisibility(visibility);
        }
    }

    private BaseFragment getCurFragment() {
        BaseFragment curFragment;
        FragmentManager fM = getSupportFragmentManager();
        int counter = fM.getBackStackEntryCount();
        if (counter > 0) {
            String fragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1).getName();
            curFragment = (BaseFragment) fM.findFragmentByTag(fragTag);
        } else {
            curFragment = null;
        }
        return curFragment;
    }

	/**
	 * Requires a non-empty back stack for any fragment work; with showPrevFragment false, a hidden
	 * top still gets onFragmentBack.
	 */
	protected void checkNeededOnBackForFragments(boolean showPrevFragment) {
        FragmentManager fM = getSupportFragmentManager();
        int counter = fM.getBackStackEntryCount();
        if (counter > 0) {
            String fragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1).getName();
            BaseFragment currFrag = (BaseFragment) fM.findFragmentByTag(fragTag);
            // With showPrevFragment true, back on a hidden top only shows it again and returns,
            // without touching the toolbar or the content stack.
            if (currFrag.isHidden() && showPrevFragment) {
                showCurrFragment();
                return;
            }
            if (!currFrag.isBackLocked()) {
                Logger.d(currFrag.getClass().getSimpleName(), "onFragmentBack");
                currFrag.onFragmentBack();

                // Search-frame fragments leave the content stack alone; otherwise one content
                // fragment per back step is removed.
                if ((IFrame.TABLET_SEARCH != currFrag.getIFrame()) && !mContentStack.isEmpty()) {
                    final FragmentTransaction fTransaction = fM.beginTransaction();

                    String tagFrRemove = mContentStack.pop();
                    BaseFragment frRemove = (BaseFragment) fM.findFragmentByTag(tagFrRemove);
                    if (frRemove != null) {
                        Logger.d(frRemove.getClass().getSimpleName(), "remove");
                        fTransaction.remove(frRemove);
                    }

					fTransaction.commitAllowingStateLoss();

                    // The content fragment now on top is told to refresh, since it becomes visible
                    // again after the removal.
                    if (!mContentStack.isEmpty()) {
                        String tagFrShowed = mContentStack.peek();
                        BaseFragment frShow = (BaseFragment) fM.findFragmentByTag(tagFrShowed);
                        if (frShow != null)
                            frShow.onFragmentUpdateData();
                    }
                }
                if (showPrevFragment) {
                    showPrevFragment(fM);
                }
                onBackActivity();
            } else {
                Logger.d(currFrag.getClass().getSimpleName(), "onFragmentBackLocked");
                currFrag.onFragmentBackLocked();
            }
        }

        // An empty back stack still reaches onBackActivity here, including when the branch above
        // did not run.
        if (fM.getBackStackEntryCount() == 0) {
            onBackActivity();
        }
    }

    public void showSearchContainer() {
	    // Search mode hides the regular toolbar parts and shows the search field;
	    // hideSearchContainer reverses exactly these four elements.
	    hideViewElement(EToolbarElement.CONTENT_TOOLBAR);
	    hideViewElement(EToolbarElement.TITLE);
	    hideViewElement(EToolbarElement.EXPANDED_MENU);
	    showViewElement(EToolbarElement.SEARCH_EDIT_TEXT);
        View containerSearchFrame  = findViewById(R.id.containerSearchFrame);
        if (containerSearchFrame != null) {
            findViewById(R.id.containerSearchFrame).setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchContainer() {
	    showViewElement(EToolbarElement.CONTENT_TOOLBAR);
	    showViewElement(EToolbarElement.TITLE);
	    showViewElement(EToolbarElement.EXPANDED_MENU);
	    hideViewElement(EToolbarElement.SEARCH_EDIT_TEXT);
        View containerSearchFrame  = findViewById(R.id.containerSearchFrame);
        if (containerSearchFrame != null) {
            findViewById(R.id.containerSearchFrame).setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        setVisibilityFinishProgress(View.VISIBLE);
        final FragmentManager fM = getSupportFragmentManager();
        // Done before super.finish so content fragments are removed while the fragment manager can
        // still take transactions.
        clearCustomStackAllowingStateLoss(fM);
        super.finish();
    }

    @SuppressLint("NewApi")
    private void clearCustomStackAllowingStateLoss(FragmentManager fM) {
        if (!mContentStack.isEmpty()) {
            // isDestroyed exists only from API 17, which is why NewApi is suppressed; older
            // versions run the removal and swallow an IllegalStateException instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed())
                    clearCustomStackAllowingStateLossCompletely(fM);
            } else {
                try {
                    clearCustomStackAllowingStateLossCompletely(fM);
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
            }
        }
    }

    /**
     * Callers must have checked that the activity can still commit; the commit allows state loss,
     * so it is not rejected after state is saved.
     */
    private void clearCustomStackAllowingStateLossCompletely(FragmentManager fM) {
        FragmentTransaction trClear = fM.beginTransaction();
        while (!mContentStack.isEmpty()) {
            String tagFragment = mContentStack.pop();
            BaseFragment bfInCustomStack = (BaseFragment) fM.findFragmentByTag(tagFragment);
            if (bfInCustomStack != null) {
                Logger.d(bfInCustomStack.getClass().getSimpleName() + tagFragment, "remove in clear");
                trClear.remove(bfInCustomStack);
	        }
        }
        trClear.commitAllowingStateLoss();
    }

    @Nullable
    private BaseFragment getCurrFragment(FragmentManager fM) {
        if (fM.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry bse = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1);
            if (bse != null) {
                Fragment fragment = fM.findFragmentByTag(bse.getName());
                if (fragment != null)
                    return (BaseFragment) fragment;
            }
        }
        return null;
    }

    private void showPrevFragment(FragmentManager fM) {
        // Shows the second entry from the top only when at least two entries exist.
        if (fM.getBackStackEntryCount() - 2 >= 0) {
            String prefFragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 2).getName();
            Fragment prevFrag = fM.findFragmentByTag(prefFragTag);
            fM.beginTransaction().show(prevFrag).commitAllowingStateLoss();
        }

    }

    private void showCurrFragment() {
        FragmentManager fM = getSupportFragmentManager();
        // Needs a current fragment to exist, since getCurrFragment can return null here.
        fM.beginTransaction().show(getCurrFragment(fM)).commitAllowingStateLoss();
    }


    private void hideCurrFragment() {
        FragmentManager fM = getSupportFragmentManager();
        fM.beginTransaction().hide(getCurrFragment(fM)).commitAllowingStateLoss();
    }
}
