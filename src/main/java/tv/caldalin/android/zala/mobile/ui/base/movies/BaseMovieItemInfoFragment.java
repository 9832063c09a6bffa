/*
 * Shows the details of one movie. The movie is loaded by id and its text and ratings are written
 * into the bound views; a second load then fetches its price and description when either one is
 * needed. onCreate copies the arguments built by initArgs into the mMovie fields, and
 * onActivityCreated starts the movie loader keyed by mMovieId. When the movie arrives, initViews
 * fills the views and may start the cost load, whose result sets the pay button and the
 * description. onSelectMovie swaps in another movie and runs the same path again, and subclasses
 * may register a cost listener and must implement insertFragment.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.SelectedMovieEvent;
import tv.caldalin.android.base.loaders.async.MovieByIdLoader;
import tv.caldalin.android.base.loaders.async.MovieDataLoader;
import tv.caldalin.android.base.model.CostAndDescription;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;
import tv.caldalin.android.base.utils.IntroViewVodUtils;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.MoneyUtils;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseMovieItemInfoFragment extends BaseLoaderFragment<MovieDomain> {

    /**
     * These Bundle keys are written by initArgs and read back in onCreate. Each key must match in
     * both places, or the field comes back as its default value.
     */
    private static final String ARGS_MOVIE_ID = "args_movie_id";

    private static final String ARGS_MOVIE_NAME = "args_movie_name";

    private static final String ARGS_MOVIE_URL = "args_movie_url";

    private static final String ARGS_MOVIE_URL_TR = "args_movie_url_tr";

    private static final String ARGS_MOVIE_GENRES_IDS = "args_movie_genres_ids";

    private static final String ARGS_MOVIE_PURCHASED = "args_movie_purchased";

    private static final String ARGS_MOVIE_DURATION = "args_movie_duration";

    private static final String ARGS_MOVIE_LOGO = "args_movie_logo";

    @InjectView(R.id.progressBtnPay)
    View progressBtnPay;

    @InjectView(R.id.tvMovieYearAndCountry)
    TextView tvMovieYearAndCountry;

    @InjectView(R.id.tvMovieGenre)
    TextView tvMovieGenre;

    @InjectView(R.id.btnMoviePayOrPlay)
    Button btnMoviePayOrPlay;

    @InjectView(R.id.tvMoviesDirector)
    TextView tvMoviesDirector;

    @InjectView(R.id.tvMoviesActors)
    TextView tvMoviesActors;

    @InjectView(R.id.layoutRatings)
    LinearLayout layoutRatings;

    @InjectView(R.id.layoutItunesRating)
    LinearLayout layoutItunesRating;

    @InjectView(R.id.tvMovieRatKinopoisk)
    TextView tvMovieRatKinopoisk;

    @InjectView(R.id.tvMovieRatImdb)
    TextView tvMovieRatImdb;

    @InjectView(R.id.ratingITunesBar)
    RatingBar ratingITunesBar;

    @InjectView(R.id.tvMovieAbout)
    TextView tvMovieAbout;

    /**
     * Movie state is taken from the arguments in onCreate and overwritten by onSelectMovie.
     * mMovieId must be set before any loader restart, because onCreateLoader reads it at that
     * moment.
     */
    protected long mMovieId;
    protected String mMovieName;
    protected String mMovieUrl;
    protected String mMovieUrlTr;
    protected String mMovieGenres;
    protected Boolean mMoviePurchased;
    protected int mMovieDuration;
    /**
     * Set only when a cost result arrives, so it stays 0 until the first cost load finishes.
     */
    protected long mMovieRuleId;
    protected String mMovieLogo;

    /**
     * The single receiver of loaded cost data: a later set replaces it, and null means no one is
     * notified.
     */
    private IntroViewVodUtils.ICostLoaderListener mCostListener;

    public BaseMovieItemInfoFragment(IFrame iFrame) {
        super(iFrame);
    }

    /**
     * Builds the argument bundle this fragment expects. Attach it before the fragment is created,
     * since onCreate reads getArguments without a null check.
     */
    public static Bundle initArgs(long movieId, String name, String url, String urlTr,
                                  String genres, Boolean purchased, int duration, String logo) {
        Bundle b = new Bundle();
        b.putLong(ARGS_MOVIE_ID, movieId);
        b.putString(ARGS_MOVIE_NAME, name);
        b.putString(ARGS_MOVIE_URL, url);
        b.putString(ARGS_MOVIE_URL_TR, urlTr);
        b.putString(ARGS_MOVIE_GENRES_IDS, genres);
        b.putBoolean(ARGS_MOVIE_PURCHASED, purchased);
        b.putInt(ARGS_MOVIE_DURATION, duration);
        b.putString(ARGS_MOVIE_LOGO, logo);

        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResStringTitle = "";
        // Missing keys fall back to Bundle defaults: 0 for the id and the duration, false for
        // purchased, and null for the strings.
        mMovieId = getArguments().getLong(ARGS_MOVIE_ID);
        mMovieName = getArguments().getString(ARGS_MOVIE_NAME);
        mMovieUrl = getArguments().getString(ARGS_MOVIE_URL);
        mMovieUrlTr = getArguments().getString(ARGS_MOVIE_URL_TR);
        mMovieGenres = getArguments().getString(ARGS_MOVIE_GENRES_IDS);
        mMoviePurchased = getArguments().getBoolean(ARGS_MOVIE_PURCHASED);
        mMovieDuration = getArguments().getInt(ARGS_MOVIE_DURATION);
        mMovieLogo = getArguments().getString(ARGS_MOVIE_LOGO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the view is returned from
        // onCreateView. Binding right after makes the injected fields usable from here until
        // onDestroyView.
        View view = inflater.inflate(mResIdLayout, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses restartLoader, so a recreated activity discards any earlier result for this id and
        // loads mMovieId again.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone. The delayed runnable in
        // temporaryLockPlayButton relies on this null to leave a destroyed button alone.
        ButterKnife.reset(this);
    }

    @Override
    public Loader<MovieDomain> onCreateLoader(int idLoader, Bundle args) {
        // Reads mMovieId when the loader is created, which is why onSelectMovie updates it before
        // restarting.
        return new MovieByIdLoader(mContext, mMovieId);
    }

    @Override
    protected void initViews(int idLoader, MovieDomain data) {
        super.initViews(idLoader, data);
        // Reads the base class field mData rather than the parameter. All work is skipped when the
        // fragment is detached, since getString and the views need an attached fragment.
        if (mData != null && isAdded()) {
            // checkStr turns a null or empty part into an empty string. So year "2010" with a null
            // country shows "2010, " with a trailing comma and space.
            tvMovieYearAndCountry.setText(checkStr(mData.movie.getYear()) + ", " + checkStr(mData.movie.getCountry()));
            tvMovieGenre.setText(mData.getGenresNames());
            tvMoviesDirector.setText(mData.movie.getDirector());
            tvMoviesActors.setText(mData.movie.getActors());
            updateRationgLayouts();
            // Re-enabled on every load because a negative cost in onLoadFinished disables the
            // button, and each newly loaded movie has to start with a usable button.
            btnMoviePayOrPlay.setEnabled(true);
            // The cost load is skipped only when a description exists and the movie is bought. The
            // two flags passed to MovieDataLoader tell it which of the two parts to fetch.
            if(mData.movie.getDescription() == null || !mData.isPurchased()) {
                loadMovieData(mData);
            }
            // This sets the purchased label at once. onLoadFinished runs later and keeps it.
            updatePayButton();
        }
    }

    /**
     * Copies the event's values into the mMovie fields, then restarts the same loader id. That
     * reruns onCreateLoader with the new mMovieId and ends in initViews again.
     */
    protected void onSelectMovie(SelectedMovieEvent event) {
        Logger.e("LOG", "onSelectMovie parent");
        mMovieId = event.movieId;
        mMovieName = event.movieName;
        mMovieUrl = event.movieUrl;
        mMovieUrlTr = event.movieUrlTr;
        mMovieGenres = event.movieGenres;
        mMoviePurchased = event.moviePurchased;
        mMovieLogo = event.movieLogo;

        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    private void updateRationgLayouts() {
        // When all three ratings are null or zero, the whole block is hidden and nothing else
        // changes. Otherwise each rating shows only if it is above 0. For example,
        // getKinopoiskRating 7.5, getImdbRating null and getRating 0 show the block with only the
        // tvMovieRatKinopoisk line.
        if ((mData.movie.getKinopoiskRating() == null || mData.movie.getKinopoiskRating() == 0)
                && (mData.movie.getImdbRating() == null || mData.movie.getImdbRating() == 0)
                && (mData.movie.getRating() == null || mData.movie.getRating() == 0)) {
            layoutRatings.setVisibility(View.GONE);
            return;
        }

        if (mData.movie.getKinopoiskRating() != null && mData.movie.getKinopoiskRating() > 0) {
            // The rating is turned into text with String.valueOf and inserted into the format
            // string taken from resources.
            tvMovieRatKinopoisk.setText(String.format(getString(R.string.movie_info_rating_kinopoisk), checkStr(String.valueOf(mData.movie.getKinopoiskRating()))));
            tvMovieRatKinopoisk.setVisibility(View.VISIBLE);
        } else {
            tvMovieRatKinopoisk.setVisibility(View.GONE);
        }

        if (mData.movie.getImdbRating() != null && mData.movie.getImdbRating() > 0) {
            tvMovieRatImdb.setText(String.format(getString(R.string.movie_info_rating_imdb), checkStr(String.valueOf(mData.movie.getImdbRating()))));
            tvMovieRatImdb.setVisibility(View.VISIBLE);
        } else {
            tvMovieRatImdb.setVisibility(View.GONE);
        }

        if (mData.movie.getRating() != null && mData.movie.getRating() > 0) {
            ratingITunesBar.setRating(mData.movie.getRating());
            layoutItunesRating.setVisibility(View.VISIBLE);
        } else {
            layoutItunesRating.setVisibility(View.GONE);
        }

        layoutRatings.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the cost and description load on the activity's loader manager with the fixed id 0,
     * so a new call replaces any pending load. The parameter shadows the field mData, so the
     * callbacks keep using the movie passed in even if the field changes later.
     */
    private void loadMovieData(final MovieDomain mData) {
        LoaderManager.LoaderCallbacks<CostAndDescription> movieDataCallBack = new LoaderManager.LoaderCallbacks<CostAndDescription>() {
            @Override
            public Loader<CostAndDescription> onCreateLoader(int idLoader, Bundle args) {
                //Экземпляр лоадера
                return new MovieDataLoader(mContext, mData.getContentPackageId(),
                        mData.getAssetType(), mData.movie.getId(), mData.movie.getDescription() == null,
                        !mData.isPurchased());
            }

            @Override
            public void onLoadFinished(Loader<CostAndDescription> loader, CostAndDescription data) {
                // Null results, and results that arrive after the fragment is detached, are
                // dropped; in that case the progress indicator keeps showing.
                if (data != null && isAdded()) {
                    // The listener gets the result before any of the views are updated.
                    if (mCostListener != null)
                        mCostListener.onCostLoaded(data);

                    // Swaps the progress indicator for the button.
                    progressBtnPay.setVisibility(View.GONE);
                    btnMoviePayOrPlay.setVisibility(View.VISIBLE);
                    tvMovieAbout.setText(checkStr(data.getDescription()));

                    mMovieRuleId = data.getRuleId();
                    // A cost above 0 shows the price, exactly 0 shows the lock text (a bought
                    // movie, whose cost is not loaded, keeps its purchased label), and a negative
                    // cost disables the button.
                    if (data.getCost() > 0) {
                        btnMoviePayOrPlay.setText(MoneyUtils.getString(mContext, data.getCost()));
                    } else if (data.getCost() == 0) {
                        btnMoviePayOrPlay.setText(mData.isPurchased() ? R.string.movie_buy_purchased : R.string.btn_lock);
                    } else {
                        btnMoviePayOrPlay.setEnabled(false);
                    }
                }
            }

            // Nothing to release, since these callbacks keep no copy of the loaded data.
            @Override
            public void onLoaderReset(Loader<CostAndDescription> loader) {
            }
        };

        mContext.getSupportLoaderManager().restartLoader(0, null, movieDataCallBack);
    }

    /**
     * Maps both null and empty input to an empty string, so string concatenation never puts the
     * text "null" into a view.
     */
    private String checkStr(String strForCheck) {
        if (TextUtils.isEmpty(strForCheck))
            return "";
        return strForCheck;
    }

    /**
     * Only sets the purchased label. For a movie that is not bought, the button keeps its current
     * text until the cost load sets a price or the lock text.
     */
    private void updatePayButton() {
        if (mData.isPurchased()) {
            btnMoviePayOrPlay.setText(R.string.movie_buy_purchased);
        }
    }

    protected void setMovieCostLoaderListener(IntroViewVodUtils.ICostLoaderListener listener) {
        mCostListener = listener;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
     */
    protected void changeVisibilityOfPayButton(boolean visible) {
        btnMoviePayOrPlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Disables the button, then re-enables it 1500 ms later. new Handler() binds to the calling
     * thread's looper, so this has to be called from the main thread.
     */
    protected void temporaryLockPlayButton() {
        btnMoviePayOrPlay.setEnabled(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be destroyed during the delay; in that case reset has already
                // nulled the field and the runnable does nothing.
                if (btnMoviePayOrPlay != null)
                    btnMoviePayOrPlay.setEnabled(true);
            }
        }, 1500);
    }

    /**
     * Each subclass implements this; nothing in this class calls it.
     */
    public abstract void insertFragment(BaseFragment fragment);
}
