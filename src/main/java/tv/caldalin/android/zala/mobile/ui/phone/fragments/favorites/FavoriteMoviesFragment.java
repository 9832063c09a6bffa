/*
 * Lists the user's favorite movies on the phone and, on a tap, uses the account and access-level
 * state to choose between a message, a PIN prompt, or the movie's info-and-play screen.
 * onItemClick reads the tapped row from the adapter's cursor and gets an access state from
 * AccessToContentUtils. Every screen it opens goes through insertFragment, which adds the fragment
 * to the phone activity's container. getMovieInfoFragment supplies the phone detail screen for the
 * purchased and PIN branches.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites;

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

    /**
     * Android recreates fragments through a public no-argument constructor, so the phone frame
     * type is fixed here rather than passed in.
     */
    public FavoriteMoviesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new FavoriteMoviesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        mLayoutId = R.layout.fragment_content_favorites_movies_phone;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The cursor belongs to the grid's adapter, and moving it to the tapped position is what
        // makes the MovieDomain built next describe that row.
        Cursor fullCursor = ((MoviesCursorAdapter) gvCurMovies.getAdapter()).getCursor();
        fullCursor.moveToPosition(position);
        // Final so the PIN listeners below can capture it and use it when the dialog is confirmed
        // later.
        final MovieDomain item = new MovieDomain(fullCursor);

        AccessToContentUtils.AccessToContentUtilsStateForMovie state = AccessToContentUtils.getAccessToContentForMovie(mContext, item);
        // A null access state restarts and reloads the app instead of opening or refusing the
        // movie.
        if(AccessToContentUtils.isNullAccessType(state)) {
            SplashActivity.restartAppReload(mContext);
        } else {
            switch (state) {
                case MOVIE_FULL_BLOCKED_ACCOUNT_STATE:
                    mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                    break;
                // Both purchased-by-access-level states open the detail screen at once, with no
                // PIN.
                case MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                    insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(),
                            item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
                case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                    insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(),
                            item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
                case MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL:
                    mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                    break;
                // After the PIN is confirmed, the movie's detail screen opens and
                // UpdateProfileAccessLevelIdTask runs with this movie's access level id.
                case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                    mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                        @Override
                        public void onOkPin() {
                            insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(),
                                    item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));

                            new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                        }});
                    break;
                // Same PIN flow as the previous case: open the detail screen, then update the
                // profile's access level to the movie's level.
                case MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                    mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                        @Override
                        public void onOkPin() {
                            insertFragment(getMovieInfoFragment(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(),
                                    item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));

                            new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                        }});
                    break;
                // Any other state opens MovieItemInfoAndPlayFragment directly, without going through
                // getMovieInfoFragment.
                default:
                    insertFragment(MovieItemInfoAndPlayFragment.newInstance(item.movie.getId(), item.movie.getName(), item.getFilmUrl(),
                            item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.getFilmDuration(), item.movie.getLogo()));
                    break;
            }
        }
    }

    /**
     * The phone detail screen: each argument is passed unchanged to
     * MovieItemInfoAndPlayFragment.newInstance.
     */
    @Override
    public BaseFragment getMovieInfoFragment(long mId, String mName, String filmUrl, String trailerUrl,
                                             String mGenresString, Boolean isPurchased, int mDuration, String imgUrl) {
        return MovieItemInfoAndPlayFragment.newInstance(mId, mName, filmUrl, trailerUrl, mGenresString,
                isPurchased, mDuration, imgUrl);
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }
}
