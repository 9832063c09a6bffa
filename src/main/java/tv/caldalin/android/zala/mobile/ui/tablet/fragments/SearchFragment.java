/*
 * Tablet search screen that keeps the activity's search container in step with its own lifecycle.
 * It also sends the results the user picks to the menu container. The container is shown when the
 * activity is created and again on every data update. It is hidden when the view is destroyed or a
 * result is opened. A channel hit becomes a ChannelsFragment carrying the channel id, duration,
 * list position and programme, through either the player-enabled or the player-disabled factory. A
 * movie hit becomes the phone package's MovieItemInfoAndPlayFragment.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments;

import android.os.Bundle;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.BaseSearchFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.ChannelsFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.movies.MovieItemInfoAndPlayFragment;

public class SearchFragment extends BaseSearchFragment {

    public SearchFragment() {
        super(IFrame.TABLET_SEARCH);
    }

    public static BaseFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdLayout = R.layout.fragment_search_tablet;
        // This is the row layout for programme-guide hits, set alongside the screen layout after
        // the base onCreate.
        mResIdLayoutItemEpg = R.layout.list_item_search_epg_tablet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContextCaster.castTablet().showSearchContainer();
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();

        // This is shown again on every data update, not only at creation, so the container is
        // visible whenever this fragment refreshes.
        mContextCaster.castTablet().showSearchContainer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This is hidden when the view goes away, so the search container does not outlive the
        // search screen.
        mContextCaster.castTablet().hideSearchContainer();
    }

    @Override
    public EToolbarElement getToolbar() {
        return EToolbarElement.MENU_TOOLBAR;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castTablet().addFragmentInContainerMenu(fragment);
        // After the result is placed in the menu container, the search container is hidden, the
        // same state onDestroyView leaves it in.
        mContextCaster.castTablet().hideSearchContainer();
    }

    @Override
    public BaseFragment getAccessEnableFragment(ChannelDomain chD, int position, EPGDomain epgD) {
        // The category id is 0L here, while the channel grid passes its current category. getId()
        // is unboxed with longValue(), so a null id throws NullPointerException.
        return ChannelsFragment.newInstance(0L, chD.channel.getId().longValue(), chD.getDuration(), position, epgD);
    }

    @Override
    protected BaseFragment getAccessDisableFragment(ChannelDomain chD, int position, EPGDomain epgD) {
        // The arguments are the same as in the enabled variant, handed to the player-disabled
        // factory.
        return ChannelsFragment.newInstancePlayerDisable(0L, chD.channel.getId().longValue(), chD.getDuration(), position, epgD);
    }

    @Override
    protected BaseFragment getMovieFragment(MovieDomain mD) {
        // This copies the movie's id, name, film and trailer URLs, genre ids, purchase flag,
        // duration and logo into the info-and-play fragment.
        return MovieItemInfoAndPlayFragment.newInstance(mD.movie.getId(), mD.movie.getName(),
                mD.getFilmUrl(), mD.getTrailerUrl(), mD.getGenresIds(), mD.isPurchased(), mD.getFilmDuration(), mD.movie.getLogo());
    }
}
