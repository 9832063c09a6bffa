/*
 * Handles fragment navigation and back behaviour for the set-top-box layout. It uses the support
 * back stack and treats each entry name as its fragment's tag. New fragments go into the main
 * container and hide the current top fragment. Both the toolbar back button and
 * removeTopFragmentFromContainer go through checkNeededOnBackForFragments. That method decides
 * whether to re-show a hidden fragment, reveal the previous one, or report a locked back. The
 * activity also holds one key listener that other code can set and read.
 */
package tv.caldalin.android.base.ui.stb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.listener.IKeyListener;
import tv.caldalin.android.base.ui.base.ABaseServiceAccountAnalyzeActivity;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.utils.Logger;

public abstract class BaseStbActivity extends ABaseServiceAccountAnalyzeActivity {

    /**
     * Cached after the first successful findViewById; if the layout lacks the view, every call
     * repeats the lookup.
     */
    private View mMainProgress;
    /**
     * Single slot: each setOnKeyListener call overwrites the previous listener, and null is
     * accepted.
     */
    protected IKeyListener mOnKeyListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Set on each resume, so it always points the toolbar back button at this activity's back
		// logic.
		setOnClickListenerForElement(EToolbarElement.BTN_BACK, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkNeededOnBackForFragments();
			}
		});
	}

	@Override
	public void removeTopFragmentFromContainer() {
		checkNeededOnBackForFragments();
	}

	@Override
    public void setVisibilityMainProgress(int visibility){
	    if(mMainProgress == null)
            mMainProgress = findViewById(R.id.containerHomeProgress);

        if(mMainProgress != null){
            mMainProgress.setVisibility(visibility);
        }
    }

	@Override
	protected void checkNeededOnBackForFragments() {
		// If the back stack is empty, no fragment is touched and only onBackActivity at the end
		// runs.
		FragmentManager fM = getSupportFragmentManager();
		int counter = fM.getBackStackEntryCount();
		if (counter > 0) {
			// The entry name is passed to findFragmentByTag, so every entry must be named after
			// the tag its fragment was added with.
			String fragTag =  fM.getBackStackEntryAt(fM.getBackStackEntryCount()-1).getName();
			BaseFragment currFrag = (BaseFragment) fM.findFragmentByTag(fragTag);
			// When the top fragment is hidden, back only brings back the set-top-box toolbar and
			// that fragment, then returns early.
			if (currFrag.isHidden()){
				showViewElement(EToolbarElement.STB_TOOLBAR);
				showCurrFragment();
				return;
			}
			// A locked fragment gets onFragmentBackLocked instead, and no other fragment is shown
			// or notified.
			if (!currFrag.isBackLocked()) {
				Logger.d(currFrag.getClass().getSimpleName(), "onFragmentBack");
				currFrag.onFragmentBack();

				// For stack [A, B, C], index 1 (B) is shown; with a single entry there is nothing
				// below, and nothing is shown.
				showPrevFragment(fM);
				onBackActivity();
			} else {
				Logger.d(currFrag.getClass().getSimpleName(), "onFragmentBackLocked");
				currFrag.onFragmentBackLocked();
			}
		}

		if (fM.getBackStackEntryCount() == 0) {
			onBackActivity();
		}
	}

	@Override
	public void finish() {
		// Made visible before finishing so the exit progress view appears while the activity
		// closes.
		setVisibilityFinishProgress(View.VISIBLE);
		super.finish();
	}

	public void replaceFrame(BaseFragment baseFragment) {
	    this.replaceFrame(R.id.containerFrame, baseFragment);
	}

    public void addFragmentInContainer(BaseFragment newFragment){
        FragmentManager fM = getSupportFragmentManager();
        // Requires a non-empty back stack, since the current fragment is read from the top entry.
        BaseFragment curFrag = (BaseFragment) getCurrFragment(fM);
        curFrag.saveViewCurrentFocus();
        addFragment(R.id.containerFrame, newFragment);
		// The old fragment is hidden after the new one is added, keeping it in the manager so a
		// later back can show it.
		fM.beginTransaction().hide(curFrag).commitAllowingStateLoss();
    }

    public void clearFrames(int... idsContainer) {
        // Removes, in one transaction, the fragment sitting in each given container; containers
        // with no fragment are skipped, and an empty id list does nothing.
        if (idsContainer.length > 0) {
            final FragmentManager fM = getSupportFragmentManager();
	        FragmentTransaction fT = fM.beginTransaction();
            for (int idContainer : idsContainer) {
	            Fragment curFragmentInFrame = fM.findFragmentById(idContainer);
	            if (curFragmentInFrame != null) {
                    fT.remove(curFragmentInFrame);
	            }
            }
            fT.commitAllowingStateLoss();
        }
    }

    public void setVisibilityFinishProgress(int visibility){
        View finishProgress = findViewById(R.id.containerFinishProgress);
        if(finishProgress != null){
            finishProgress.setVisibility(visibility);
        }
    }

	private Fragment getCurrFragment(FragmentManager fM) {
		String fragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1).getName();
		return  fM.findFragmentByTag(fragTag);
	}

    private void showPrevFragment(FragmentManager fM){
	    // Runs only when there are at least two entries, showing the one just below the top.
	    if(fM.getBackStackEntryCount() - 2 >= 0){
            String prefFragTag =  fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 2).getName();
            Fragment prevFrag = fM.findFragmentByTag(prefFragTag);
            fM.beginTransaction().show(prevFrag).commitAllowingStateLoss();
	    }

    }

    private void showCurrFragment(){
        FragmentManager fM = getSupportFragmentManager();
        fM.beginTransaction().show(getCurrFragment(fM)).commitAllowingStateLoss();
    }

    private void hideCurrFragment(){
		FragmentManager fM = getSupportFragmentManager();
		fM.beginTransaction().hide(getCurrFragment(fM)).commitAllowingStateLoss();
	}

	/**
	 * Replaces any listener set before.
	 */
	public void setOnKeyListener(IKeyListener KeyListener){
		mOnKeyListener = KeyListener;
	}
	public IKeyListener getOnKeyListener(){
		return mOnKeyListener;
	}
}
