/*
 * Manages navigation between fragments for the phone layout, using the support library's back
 * stack. Each back stack entry's name is used as the tag to look up its fragment. Adding a
 * fragment hides the current top fragment. Back, from either the toolbar button or
 * removeTopFragmentFromContainer, goes through checkNeededOnBackForFragments. That method either
 * re-shows a hidden top fragment, or notifies the top fragment and reveals the one beneath it, or
 * reports a locked back. Separate progress views cover normal loading and activity shutdown.
 */
package tv.caldalin.android.base.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.ui.base.ABaseServiceAccountAnalyzeActivity;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.utils.Logger;

public abstract class BasePhoneActivity extends ABaseServiceAccountAnalyzeActivity {

	/**
	 * Looked up lazily on first use; if the layout has no such view it stays null, and each later
	 * call tries the lookup again.
	 */
	private View mMainProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The listener is set again on every resume, so it replaces whatever handler the toolbar
		// back button had before.
		setOnClickListenerForElement(EToolbarElement.BTN_BACK,new View.OnClickListener() {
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
	public void setVisibilityMainProgress(int visibility) {
		if(mMainProgress == null)
			mMainProgress = findViewById(R.id.containerHomeProgress);

		if(mMainProgress != null){
			mMainProgress.setVisibility(visibility);
		}
	}

	@Override
	protected void checkNeededOnBackForFragments() {
		FragmentManager fM = getSupportFragmentManager();
		int counter = fM.getBackStackEntryCount();
		if (counter > 0) {
			// The top entry's name doubles as the fragment tag, so fragments must be added with
			// tag equal to back stack entry name for this lookup to work.
			String fragTag =  fM.getBackStackEntryAt(fM.getBackStackEntryCount()-1).getName();
			BaseFragment currFrag = (BaseFragment) fM.findFragmentByTag(fragTag);
			// A hidden top fragment uses up this back press: the toolbar and the fragment are
			// shown again, and nothing is notified or removed.
			if (currFrag.isHidden()){
				showViewElement(EToolbarElement.PHONE_TOOLBAR);
				showCurrFragment();
				return;
			}
			if (!currFrag.isBackLocked()) {
				Logger.d(currFrag.getClass().getSimpleName(), "onFragmentBack");
				currFrag.onFragmentBack();

				// With stack [A, B] and B unlocked, B gets onFragmentBack, then A (index 0) is
				// shown before onBackActivity runs.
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
		// Shown before super.finish so the closing screen covers the layout while the activity
		// tears down.
		setVisibilityFinishProgress(View.VISIBLE);
		super.finish();
	}

	public void replaceFrame(BaseFragment baseFragment) {
		this.replaceFrame(R.id.containerFrame, baseFragment);
	}
	
	public void addFragmentInContainer(BaseFragment newFragment){
		FragmentManager fM = getSupportFragmentManager();
		// Needs at least one back stack entry; the current fragment's focus is saved so it can be
		// restored when it is shown again.
		BaseFragment curFrag = (BaseFragment) getCurrFragment(fM);
		curFrag.saveViewCurrentFocus();
		addFragment(R.id.containerFrame, newFragment);
		// Hidden rather than removed, so the back path can show it again through showPrevFragment.
		fM.beginTransaction().hide(curFrag).commitAllowingStateLoss();
	}

	public void clearFrames(int... idsContainer) {
		// With no ids this does nothing; otherwise it uses one transaction to remove whatever
		// fragment occupies each listed container, skipping empty ones.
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
		// Needs two or more entries: with 3 entries the one at index 1 is shown; with 1 entry
		// nothing happens.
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
}
