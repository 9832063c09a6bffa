/*
 * Tablet grid of favourite movies where a tap's effect depends on the movie's access state. The
 * tapped row is read from the grid adapter's cursor into a MovieDomain, and AccessToContentUtils
 * works out the access state for it. The result does one of four things: opens
 * MovieItemInfoAndPlayFragment in the menu container, shows a blocking message, asks for a PIN
 * first, or restarts the app through SplashActivity when no access state is available. All
 * navigation goes through insertFragment and getMovieInfoFragment, so a subclass can change where
 * and what opens.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoriteMoviesFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.movies.MovieItemInfoAndPlayFragment;

public class FavoriteMoviesFragment extends BaseFavoriteMoviesFragment {

    public static BaseFragment newInstance() {
        return new FavoriteMoviesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_content_favorites_movies;
    }

    public FavoriteMoviesFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter must be a MoviesCursorAdapter. Otherwise the cast throws
        // ClassCastException.
        Cursor c = ((MoviesCursorAdapter) gvCurMovies.getAdapter()).getCursor();
        // MovieDomain reads the cursor's current row, so the cursor is moved to the tapped
        // position before the domain is built.
        c.moveToPosition(position);
        // This is final so the anonymous PIN listeners below can capture it.
        final MovieDomain item = new MovieDomain(c);

        AccessToContentUtils.AccessToContentUtilsStateForMovie accessState =
                AccessToContentUtils.getAccessToContentForMovie(mContext, item);

        // Without an access state none of the cases applies. The app is restarted and reloaded,
        // and nothing is opened.
        if (AccessToContentUtils.isNullAccessType(accessState)) {
            SplashActivity.restartAppReload(mContext);
            return;
        }

        switch (accessState) {
            // Purchased and allowed by access level, the movie opens directly. The blocked-account
            // variant and the default case open it the same way.
            case MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                        item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                break;
            case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                        item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                break;
            // Blocked by the maximum access level, only a message is shown and nothing opens.
            case MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL:
                mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                break;
            case MOVIE_FULL_BLOCKED_ACCOUNT_STATE:
                mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                break;
            // When a PIN is required, the info screen opens only from onOkPin. The movie's access
            // level id is then handed to UpdateProfileAccessLevelIdTask.
            case MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                    @Override
                    public void onOkPin() {
                        insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                                item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                        // Both steps run inside onOkPin, so if the dialog never calls it, neither
                        // the screen nor the profile changes.
                        new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                    }
                });
                break;
            // This is the same PIN flow for an account in a blocked state.
            case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                    @Override
                    public void onOkPin() {
                        insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                                item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                        new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                    }
                });
                break;
            // Any state not listed above opens the info screen without a dialog or message.
            default:
                insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                        item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                break;
        }
    }

    /**
     * This passes the values unchanged to the phone package's info-and-play fragment.
     */
    @Override
    public BaseFragment getMovieInfoFragment(long id, String name, String url, String urlTr, String genresIds, Boolean purchased, int duration, String logo) {
        return MovieItemInfoAndPlayFragment.newInstance(id, name, url, urlTr, genresIds, purchased, duration, logo);
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // Opened screens go into the activity's menu container.
        mContextCaster.castTablet().addFragmentInContainerMenu(fragment);
    }
}
