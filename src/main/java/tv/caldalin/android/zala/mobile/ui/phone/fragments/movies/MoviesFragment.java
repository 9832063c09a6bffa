/*
 * Phone screen that lists movies for a set of category ids passed in as arguments. It loads again
 * when a genre selection event arrives on the Otto bus. Search and movie-info screens are pushed
 * into the phone container.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.movies;

import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.SelectedMoviesGenresEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.SearchFragment;

public class MoviesFragment extends BaseMoviesFragment {

    /**
     * The ids go into the arguments Bundle via initArgs, so they outlive the system recreating the
     * fragment.
     */
    public static BaseFragment newInstance(long categoryIds[]) {
        BaseFragment fragment = new MoviesFragment();
        fragment.setArguments(initArgs(categoryIds));
        return fragment;
    }

    public MoviesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdMenu = R.menu.menu_phone_movies;
        mResIdLayout = R.layout.fragment_phone_movies;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menuItemSearch == item.getItemId()) {
            insertFragment(SearchFragment.newInstance());
        }
        // Always returns true, so every menu click counts as handled.
        return true;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    @Override
    public BaseFragment getMovieInfoFragment(long id, String name, String url, String urlTr, String genresIds, Boolean purchased, int duration, String logo) {
        // Supplies the phone movie-info screen and passes every field on unchanged.
        return MovieItemInfoAndPlayFragment.newInstance(id, name, url, urlTr, genresIds, purchased, duration, logo);
    }

    @Subscribe
    public void onSelectedMoviesGenresEvent(SelectedMoviesGenresEvent event) {
        // Runs for each SelectedMoviesGenresEvent on the Otto bus. The new ids are stored first,
        // then the loader is restarted so the list loads again.
        setGenresIds(event.ganresIds);
        restartLoader();
    }
}
