/*
 * Tablet movie list that takes category ids as arguments and routes what it opens: child fragments
 * go to the tablet menu container, search goes to the search container, and item details use the
 * movie info-and-play fragment. A genre selection event posted on the Otto bus stores the new
 * genres and restarts loading.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.SelectedMoviesGenresEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.SearchFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.movies.MovieItemInfoAndPlayFragment;

public class MoviesFragment extends BaseMoviesFragment {

    public static BaseFragment newInstance(final long[] categoryIds) {
        BaseFragment fragment = new MoviesFragment();
        // initArgs from the base class turns the category ids into the arguments bundle, attached
        // here before the fragment is ever added.
        fragment.setArguments(initArgs(categoryIds));

        return fragment;
    }

    public MoviesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdMenu = R.menu.menu_content_movies;
        // Both resources are set after super.onCreate, so they replace anything the base assigned
        // there.
        mResIdLayout = R.layout.fragment_content_movies;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the search item triggers an action, yet the method returns true for every item, so
        // each click counts as handled.
        if (R.id.menuItemSearch == item.getItemId()) {
            mContextCaster.castTablet().addFragmentInContainerSearch(SearchFragment.newInstance());
        }

        return true;
    }

    @Override
    public void insertFragment(final BaseFragment fragment) {
        // Any fragment the base class asks to insert is placed in the tablet menu container.
        mContextCaster.castTablet().addFragmentInContainerMenu(fragment);
    }

    @Override
    public BaseFragment getMovieInfoFragment(final long id, final String name, final String url, final String urlTr, final String genresIds, final Boolean purchased, final int duration, final String logo) {
        // All eight values are passed through unchanged.
        return  MovieItemInfoAndPlayFragment.newInstance(id, name, url, urlTr, genresIds, purchased, duration, logo);
    }

    @Subscribe
    public void onSelectedMoviesGenresEvent(SelectedMoviesGenresEvent event) {
        setGenresIds(event.ganresIds);
        // Genres are stored first, so that anything restartLoader reads already holds the new
        // selection.
        restartLoader();
    }
}
