/*
 * Runs the phone search screen on top of BaseSearchFragment, supplying its layouts, its toolbar
 * and the fragments opened when a result is picked. While the screen is resumed, the toolbar shows
 * the search field in place of the title, and the soft keyboard is requested shortly afterwards.
 * Pausing the screen or opening a result swaps the title back. EPG results open an
 * EpgPlayFragment, either playing or with the player disabled, and movie results open
 * MovieItemInfoAndPlayFragment. Both are pushed into the phone container through the context
 * caster.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.BaseSearchFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.EpgPlayFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.movies.MovieItemInfoAndPlayFragment;

public class SearchFragment extends BaseSearchFragment {
    public static BaseFragment newInstance() {
        return new SearchFragment();
    }

    public SearchFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phone-specific layout ids for the whole screen and for each EPG result row, stored in
        // fields inherited from BaseSearchFragment after the base onCreate has run.
        mResIdLayout = R.layout.fragment_search_phone;
        mResIdLayoutItemEpg = R.layout.list_item_search_epg_phone;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar swap is repeated on every resume, so the search field is back in place
        // whenever this screen becomes active again.
        showSearchBlock();
        showKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the title so the search field does not stay in the shared toolbar once this
        // screen is paused.
        hideSearchBlock();
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();
        showSearchBlock();
    }

    @Override
    public EToolbarElement getToolbar() {
        return EToolbarElement.PHONE_TOOLBAR;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // The search block is hidden before the result fragment is added, so the new screen starts
        // with the title in the toolbar.
        hideSearchBlock();
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    @Override
    public BaseFragment getAccessEnableFragment(ChannelDomain chD, int position, EPGDomain epgD) {
        // The channel id is unboxed with longValue, the duration comes from the channel domain,
        // and the picked EPG entry is passed through unchanged; position is not used.
        return EpgPlayFragment.newInstance(chD.channel.getId().longValue(), chD.getDuration(), epgD);
    }

    @Override
    protected BaseFragment getAccessDisableFragment(ChannelDomain chD, int position, EPGDomain epgD) {
        // Same arguments as the playing variant, but the fragment is built with its player
        // disabled.
        return EpgPlayFragment.newInstancePlayerDisable(chD.channel.getId().longValue(), chD.getDuration(), epgD);
    }

    @Override
    protected BaseFragment getMovieFragment(MovieDomain mD) {
        return MovieItemInfoAndPlayFragment.newInstance(mD.movie.getId(), mD.movie.getName(), mD.getFilmUrl(),
                mD.getTrailerUrl(), mD.getGenresIds(), mD.isPurchased(), mD.getFilmDuration(), mD.movie.getLogo());
    }

    private void showKeyboard() {
        // If the search field is not bound yet, no keyboard is requested at all.
        if (etSearch != null) {
            // The request runs 100 ms later on the field's own handler rather than straight away
            // in onResume, after showSearchBlock has already made the field visible.
            etSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the
                    // input method may treat it more loosely than a forced show.
                    keyboard.showSoftInput(etSearch.getInnerEditTextForKeyboard(), InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100);
        }
    }

    private void showSearchBlock() {
        mContext.hideViewElement(EToolbarElement.TITLE);
        mContext.showViewElement(EToolbarElement.SEARCH_EDIT_TEXT);
    }

    /**
     * Mirror of showSearchBlock: the title is shown and the search field hidden.
     */
    private void hideSearchBlock() {
        mContext.showViewElement(EToolbarElement.TITLE);
        mContext.hideViewElement(EToolbarElement.SEARCH_EDIT_TEXT);
    }
}
