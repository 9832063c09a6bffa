/*
 * Plays one movie on the tablet screen while a sliding panel shows other movies from the same
 * genres, and reacts to bus events that switch the movie, offer a paid preview or finish a
 * purchase. newInstance packs the movie data into arguments, and onCreate copies them into fields.
 * onSelectRecomMovie overwrites those fields, so every later startNewUrl call uses the current
 * movie. onActivityCreated creates the ControlZalaMoviePlayer that all later lifecycle and event
 * handlers call, and starts the first stream with position reporting locked. The preview flow
 * lives in introStarted, introIsFinished, mIntroState and needRestartIntroThreadOnLastEtap;
 * onPause and onResume read these to stop and recreate the message thread.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.provider.MovieJoinGenreDictionaryContract;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.event.BuySuccessPlayerResume;
import tv.caldalin.android.base.event.CancelIntroViewEvent;
import tv.caldalin.android.base.event.SelectedMovieEvent;
import tv.caldalin.android.base.event.StartIntroViewEvent;
import tv.caldalin.android.base.event.StopPlayerEvent;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.loaders.cursors.SearchMoviesByGenresCursorLoader;
import tv.caldalin.android.base.player.ControlZalaMoviePlayer;
import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseCursorAdapter;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.IntroViewVodUtils;
import tv.caldalin.android.base.utils.UIUtils;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

/**
 * Фрагмент проигрывания фильма со списком рекомендованных фильмов
 */
public class MovieItemPlayFragment extends BaseListLoaderFragment<Cursor> implements View.OnKeyListener, AdapterView.OnItemClickListener,  IntroViewVodUtils.ISendBuyEvent {

    /**
     * Grid of recommended movies; set by the view injector in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.gvRecomMovies)
    GridView gvRecomMovies;

    @InjectView(R.id.slidingUpPanelLayout)
    SlidingUpPanelLayout slidingLayout;

    /**
     * Argument keys; newInstance writes each one and onCreate reads the same key back.
     */
    private static final String ARGS_MOVIE_ID = "args_movie_id";
    private static final String ARGS_MOVIE_NAME = "args_movie_name";
    private static final String ARGS_MOVIE_URL = "args_movie_url";
    private static final String ARGS_MOVIE_URL_TR = "args_movie_url_tr";
    private static final String ARGS_MOVIE_GENRES_IDS = "args_movie_genres_ids";
    private static final String ARGS_MOVIE_PURCHASED = "args_movie_purchased";
    private static final String ARGS_MOVIE_DURATION = "args_movie_duration";
    private static final String ARGS_MOVIE_LOGO = "args_movie_logo";

    /**
     * Current movie. Set from the arguments in onCreate and replaced in onSelectRecomMovie; read
     * by startNewUrl, the genre loader and sendBuy.
     */
    private long mMovieId;
    private String mMovieName;
    private String mMovieUrl;
    private String mMovieUrlTr;
    private String mMovieGenres;
    /**
     * Purchased flag of the playing movie. onSelectRecomMovie reads it before overwriting it, so
     * the choice there depends on the movie being left.
     */
    private Boolean mMoviePurchased;
    private String mMovieLogo;
    private long mMovieDuration;
    /**
     * Copied from StartIntroViewEvent and passed on in the BuyContentEvent that sendBuy posts.
     */
    private long mRuleId;

    private MoviesCursorAdapter mAdapter;

    /**
     * True while the panel is slid above its collapsed position and the player is hidden. It is
     * passed to every startNewUrl call.
     */
    private boolean mSwitcherOn;
    /**
     * Built in initScreenParams with the crop size from dimens; bindView loads each row's logo
     * through it.
     */
    private IconFetcher mMovieScreenFetcher;
    private ControlZalaMoviePlayer controlMyMovieMediaPlayer;

    /**
     * Current preview message thread; startThread replaces it and stopThread stops its handler.
     */
    private IntroViewVodUtils.IntroViewMessageThread introMessageThread;
    /**
     * Captured in onPause from isLastEtap, so onResume can rebuild the thread with the lastEtap
     * flag.
     */
    private boolean needRestartIntroThreadOnLastEtap;
    /**
     * True once the user accepts the preview dialog. onBuySuccessPlayerResume reads it to choose
     * between resuming and restarting the stream.
     */
    private boolean introStarted;
    /**
     * Once true, it keeps onResume from restarting the thread. Set by the free state, a purchase,
     * sendBuy or a switch from recommendations.
     */
    private boolean introIsFinished;
    /**
     * Last state from StartIntroViewEvent; null before the first event and again after a switch
     * from recommendations.
     */
    private IntroViewVodUtils.IntroViewVodState mIntroState;

    /**
     * Puts all movie data into the arguments bundle, because the fields are read back only from
     * there in onCreate.
     */
    public static BaseFragment newInstance(long movieId, String movieName, String movieUrl, String movieUrlTr, String genresIds, Boolean purchased, long duration, String logo) {
        BaseFragment fragment = new MovieItemPlayFragment();
        Bundle args = new Bundle();
        args.putLong(ARGS_MOVIE_ID, movieId);
        args.putString(ARGS_MOVIE_NAME, movieName);
        args.putString(ARGS_MOVIE_URL, movieUrl);
        args.putString(ARGS_MOVIE_URL_TR, movieUrlTr);
        args.putString(ARGS_MOVIE_GENRES_IDS, genresIds);
        args.putBoolean(ARGS_MOVIE_PURCHASED, purchased);
        args.putLong(ARGS_MOVIE_DURATION, duration);
        args.putString(ARGS_MOVIE_LOGO, logo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why movie
     * data must travel in the arguments.
     */
    public MovieItemPlayFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    /**
     * The title field is set here to the movie name; updateMovieNameInToolbar later rewrites the
     * same field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMovieId = getArguments().getLong(ARGS_MOVIE_ID);
        mMovieName = getArguments().getString(ARGS_MOVIE_NAME);
        mMovieUrl = getArguments().getString(ARGS_MOVIE_URL);
        mMovieUrlTr = getArguments().getString(ARGS_MOVIE_URL_TR);
        mMovieGenres = getArguments().getString(ARGS_MOVIE_GENRES_IDS);
        mMoviePurchased = getArguments().getBoolean(ARGS_MOVIE_PURCHASED);
        mMovieDuration = getArguments().getLong(ARGS_MOVIE_DURATION);
        mMovieLogo = getArguments().getString(ARGS_MOVIE_LOGO);
        mResStringTitle = mMovieName;
    }

    /**
     * The injected views are usable only after ButterKnife.inject has run on the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_movie_item_play, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * The order matters here. initScreenParams builds the image fetcher before the adapter can
     * bind rows. The loader fills the grid, and the player is created last and starts the argument
     * movie at position 0.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initScreenParams();
        // Collapsed panel height is the player's empty window height for argument 1 plus 2 dp
        // converted to pixels.
        slidingLayout.setPanelHeight(ZalaMoviePlayer.getInstance(mContext).getPlayerScreenUtils().getEmptyWindowHeight(1) + UIUtils.convertDpToPixel(2.0F, mContext));
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float positionOffset) {
                // A slide offset above zero hides the player once; mSwitcherOn stops repeated
                // hides during the drag. For example, offsets 0.1 and then 0.4 hide it once. Back
                // at 0, the player is shown again unless it is blocked, and the flag resets.
                if (positionOffset > 0 && !mSwitcherOn) {
                    mSwitcherOn = true;
                    ZalaMoviePlayer.getInstance(mContext).hidePlayer();
                }
                if (positionOffset == 0) {
                    if (controlMyMovieMediaPlayer != null && !controlMyMovieMediaPlayer.isPlayerBlocked()) {
                        ZalaMoviePlayer.getInstance(mContext).showPlayer();
                    }
                    mSwitcherOn = false;
                }
            }

            // Only the slide offset is acted on; the state callbacks are left empty.
            @Override
            public void onPanelExpanded(View view) {

            }

            @Override
            public void onPanelCollapsed(View view) {

            }

            @Override
            public void onPanelAnchored(View view) {

            }

            @Override
            public void onPanelHidden(View view) {

            }
        });

        // не даём родительской панели перехватывать прокрутку списка
        gvRecomMovies.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stops the parent from intercepting the gesture and ACTION_UP allows
                // it again; other actions such as MOVE leave the setting unchanged. The event is
                // still passed to the grid's own onTouchEvent, so scrolling and item clicks keep
                // working even though true is returned.
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        // The adapter starts with the base class's mData and gets real rows later through
        // swapCursor in initViews. restartLoader drops any earlier result for this loader id and
        // loads again.
        mAdapter = new MoviesCursorAdapter(mContext, mData, true);
        gvRecomMovies.setAdapter(mAdapter);
        gvRecomMovies.setOnItemClickListener(this);
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);

        controlMyMovieMediaPlayer = new ControlZalaMoviePlayer(getActivity());
        // Position reporting is locked before the first stream starts; the purchased, free or buy
        // paths unlock it later.
        controlMyMovieMediaPlayer.lockMediaPositionsSender();
        controlMyMovieMediaPlayer.startFirstUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, 0, mMoviePurchased, mMovieDuration);
    }

    /**
     * The preview thread is rebuilt only if a preview state exists, is not purchased, was accepted
     * and is not finished. If onPause found the thread in its last stage, the lastEtap variant is
     * used.
     */
    @Override
    public void onResume() {
        super.onResume();
        controlMyMovieMediaPlayer.onResume();

        if (mIntroState != null && mIntroState != IntroViewVodUtils.IntroViewVodState.STATE_PURCHAISED && introStarted) {
            if (!needRestartIntroThreadOnLastEtap) {
                if (!introIsFinished) {
                    startThread(mIntroState);
                }
            } else if (!introIsFinished) {
                startThread(mIntroState, true);
            }
        }
    }

    /**
     * isLastEtap is read before stopThread, so the stage is known before the thread is stopped.
     * The field keeps the old reference until onResume replaces it.
     */
    @Override
    public void onPause() {
        super.onPause();
        controlMyMovieMediaPlayer.onPause();

        if (introMessageThread != null) {
            needRestartIntroThreadOnLastEtap = introMessageThread.isLastEtap();
        }
        stopThread();
    }

    @Override
    public void onStop() {
        super.onStop();
        controlMyMovieMediaPlayer.onStop();
    }

    /**
     * Only the views are released here; the player lives on until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controlMyMovieMediaPlayer.onDestroy();
    }

    /**
     * All key handling goes to the player controller, whose result decides whether the key is
     * consumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return controlMyMovieMediaPlayer.onKeyController(v, keyCode, event);
    }

    /**
     * State and rule id are stored first so that sendBuy and onResume see them whichever branch
     * runs. The free state unlocks reporting, restarts at 0 and returns without a dialog. The
     * no-preview state pauses and offers purchase. The 1, 3 and 5 minute states fall through to
     * the preview dialog.
     */
    @Subscribe
    public void onStartIntroViewEvent(StartIntroViewEvent event){
        mIntroState = event.mIntroViewVodState;
        mRuleId = event.mRuleId;

        String message = null;
        switch (event.mIntroViewVodState){
            case STATE_FREE:
                introIsFinished = true;
                controlMyMovieMediaPlayer.unlockMediaPositionsSender();
                controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
                return;
            case STATE_NOT_PURCHAISED_NO_INTRO_VIEW:
                stopPlayAsPossible();
                // OK goes straight to purchase. Cancel and close both resume playback and post
                // CancelIntroViewEvent.
                mContext.showDialog(AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), getString(R.string.message_purchaise_no_intro_view), new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        sendBuy();
                    }

                    @Override
                    public void doCancelClick() {
                        controlMyMovieMediaPlayer.resume();
                        BusProvider.getInstanceBus().post(new CancelIntroViewEvent());
                    }

                    @Override
                    public void doCloseClick() {
                        controlMyMovieMediaPlayer.resume();
                        BusProvider.getInstanceBus().post(new CancelIntroViewEvent());
                    }
                }));
                return;
            case STATE_NOT_PURCHAISED_ONE_MINUTES_INTRO_VIEW:
                // The same format string gets the minute count as text: "1", "3" or "5".
                message = String.format(getString(R.string.message_purchaise_intro_view), "1");
                break;
            case STATE_NOT_PURCHAISED_THREE_MINUTES_INTRO_VIEW:
                message = String.format(getString(R.string.message_purchaise_intro_view), "3");
                break;
            case STATE_NOT_PURCHAISED_FIVE_MINUTES_INTRO_VIEW:
                message = String.format(getString(R.string.message_purchaise_intro_view), "5");
                break;
        }

        // Playback is paused while the dialog is up, and the panel is collapsed so the player is
        // visible.
        controlMyMovieMediaPlayer.pause();
        startIntroLogic(message, event);
        slidingLayout.collapsePanel();
    }

    /**
     * The pause is posted 500 ms later instead of being called at once. new Handler() binds to the
     * calling thread, which therefore needs a Looper.
     */
    private void stopPlayAsPossible() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controlMyMovieMediaPlayer.pause();
            }
        }, 500);
    }

    /**
     * OK marks the preview as started, locks position reporting, restarts at 0, turns seeking off
     * and starts a fresh message thread for the event's state. Cancel or close clears
     * introStarted, resumes and posts CancelIntroViewEvent.
     */
    private void startIntroLogic(String message, final StartIntroViewEvent event) {
        mContext.showDialog(AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), message, new ADialog.ABtnListener() {
            @Override
            public void doOkClick() {
                introStarted = true;
                controlMyMovieMediaPlayer.lockMediaPositionsSender();
                controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
                controlMyMovieMediaPlayer.setCanSeek(false);
                startMessageThread(event.mIntroViewVodState);
            }

            @Override
            public void doCancelClick() {
                introStarted = false;
                controlMyMovieMediaPlayer.resume();
                BusProvider.getInstanceBus().post(new CancelIntroViewEvent());
            }

            @Override
            public void doCloseClick() {
                introStarted = false;
                controlMyMovieMediaPlayer.resume();
                BusProvider.getInstanceBus().post(new CancelIntroViewEvent());
            }
        }));
    }

    /**
     * The previous thread's handler is stopped before the field is replaced; otherwise its
     * reference would be lost while it still runs.
     */
    private void startMessageThread(IntroViewVodUtils.IntroViewVodState introViewVodState) {
        stopThread();
        startThread(introViewVodState);
    }

    private void stopThread() {
        if (introMessageThread != null) {
            introMessageThread.stopHandler();
        }
    }

    /**
     * Variant with lastEtap, called only from onResume when the thread was paused in its last
     * stage.
     */
    private void startThread(IntroViewVodUtils.IntroViewVodState introViewVodState, boolean lastEtap) {
        introMessageThread = new IntroViewVodUtils.IntroViewMessageThread(mContext, introViewVodState, this, controlMyMovieMediaPlayer, lastEtap);
        introMessageThread.start();
    }

    private void startThread(IntroViewVodUtils.IntroViewVodState introViewVodState) {
        introMessageThread = new IntroViewVodUtils.IntroViewMessageThread(mContext, introViewVodState, this, controlMyMovieMediaPlayer);
        introMessageThread.start();
    }

    /**
     * Genre ids come from the current mMovieGenres string, parsed by getGenresIdsFromStr.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new SearchMoviesByGenresCursorLoader(mContext, getGenresIdsFromStr(mMovieGenres));
    }

    /**
     * Setting the notification URI makes changes posted for the movie/genre join URI reach this
     * cursor. swapCursor then installs it in the grid.
     */
    @Override
    protected void initViews(int id, Cursor cursor) {
        super.initViews(id, cursor);
        cursor.setNotificationUri(mContext.getContentResolver(), MovieJoinGenreDictionaryContract.buildByUri());
        mAdapter.swapCursor(cursor);
    }

    /**
     * The adapter's cursor is moved to the tapped row and read into a MovieDomain at once; item is
     * final so the PIN listeners can use it later. A null access type restarts the app and
     * returns. Allowed types post a SelectedMovieEvent. PIN types post it only after onOkPin and
     * also run UpdateProfileAccessLevelIdTask with the movie's access level id. Blocked types show
     * a message.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        slidingLayout.collapsePanel();
        Cursor cursor = ((MoviesCursorAdapter)gvRecomMovies.getAdapter()).getCursor();
        cursor.moveToPosition(position);
        final MovieDomain item = new MovieDomain(cursor);
        AccessToContentUtils.AccessToContentUtilsStateForMovie type = AccessToContentUtils.getAccessToContentForMovie(mContext, item);

        if (AccessToContentUtils.isNullAccessType(type)) {
            SplashActivity.restartAppReload(mContext);
            return;
        }

        switch (type) {
            case MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL:
                mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                break;
            case MOVIE_BLOCKED_ACCOUNT_STATE_NON_PURCHAISED:
                mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
                break;
            case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                break;
            case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                    @Override
                    public void onOkPin() {
                        BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                        new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                    }
                });
                break;
            case MOVIE_FULL_BLOCKED_ACCOUNT_STATE:
                mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                break;
            case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
                BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                break;
            case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                    @Override
                    public void onOkPin() {
                        BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                        new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                    }
                });
                break;
            case MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
                BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                break;
            case MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                    @Override
                    public void onOkPin() {
                        BusProvider.getInstanceBus().post(new SelectedMovieEvent(item.movie.getId(), item.movie.getName(), item.getFilmUrl(), item.getTrailerUrl(), item.getGenresIds(), item.isPurchased(), item.movie.getLogo(), true, 0, item.getFilmDuration()));
                        new UpdateProfileAccessLevelIdTask(mContext, item.movie.getAccessLevelId()).execute();
                    }
                });
                break;
            case MOVIE_NON_PURCHAISED_BLOCKED_BY_DATE:
                mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE);
                break;
        }
    }

    /**
     * sendLastPosFromPurchaisedMovie is taken from the outgoing movie's flag before the fields are
     * overwritten. unlock needs a purchased movie that did not come from recommendations. A
     * recommended switch also clears all preview state and stops the thread.
     */
    @Subscribe
    public void onSelectRecomMovie(SelectedMovieEvent event){
        boolean sendLastPosFromPurchaisedMovie = false;
        if (mMoviePurchased){
            sendLastPosFromPurchaisedMovie = true;
        }

        boolean unlock = false;
        if (event.moviePurchased && !event.fromRecommended){
            unlock = true;
        }

        if (event.fromRecommended){
            introStarted = false;
            mIntroState = null;
            needRestartIntroThreadOnLastEtap = false;
            introIsFinished = true;
            stopThread();
        }

        mMovieId = event.movieId;
        mMovieName = event.movieName;
        mMovieUrl = event.movieUrl;
        mMovieUrlTr = event.movieUrlTr;
        mMovieGenres = event.movieGenres;
        mMoviePurchased = event.moviePurchased;
        mMovieLogo = event.movieLogo;
        mMovieDuration = event.movieDuration;

        // If the outgoing movie was purchased, reporting is unlocked before the new stream starts
        // and relocked afterwards unless unlock is set. Example: purchased movie, recommended
        // target, so unlock, start, then lock again. Otherwise the lock is set from unlock before
        // starting. The boolean passed to startNewUrl is the negation of fromRecommended.
        if (sendLastPosFromPurchaisedMovie) {
            controlMyMovieMediaPlayer.unlockMediaPositionsSender();
            controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, event.fromRecommended ? false : true, mMovieDuration, mSwitcherOn);
            if (!unlock){
                controlMyMovieMediaPlayer.lockMediaPositionsSender();
            }
        } else {
            if (unlock){
                controlMyMovieMediaPlayer.unlockMediaPositionsSender();
            } else {
                controlMyMovieMediaPlayer.lockMediaPositionsSender();
            }
            controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, event.fromRecommended ? false : true, mMovieDuration, mSwitcherOn);
        }

        updateMovieNameInToolbar(mMovieName);
        slidingLayout.collapsePanel();
    }

    /**
     * The base title field is changed first, so updateToolbarTitle shows the new name.
     */
    private void updateMovieNameInToolbar(String newMovieName) {
        mResStringTitle = newMovieName;
        updateToolbarTitle();
    }

    @Subscribe
    public void onStopPlayerEvent(StopPlayerEvent event){
        controlMyMovieMediaPlayer.stop();
    }

    /**
     * Reporting is unlocked. A running preview resumes where it is; otherwise the movie restarts
     * at 0. Seeking comes back, the thread stops, and introIsFinished keeps onResume from
     * restarting it.
     */
    @Subscribe
    public void onBuySuccessPlayerResume(BuySuccessPlayerResume playerResume){
        controlMyMovieMediaPlayer.unlockMediaPositionsSender();

        if (introStarted) {
            controlMyMovieMediaPlayer.resume();
        } else {
            controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
        }

        controlMyMovieMediaPlayer.setCanSeek(true);
        stopThread();
        introIsFinished = true;
    }

    /**
     * introIsFinished is set even when no movie row is found and nothing is posted. The post runs
     * through runOnUiThread because this method is also handed to the message thread as
     * ISendBuyEvent.
     */
    @Override
    public void sendBuy() {
        introIsFinished = true;
        final MovieDomain movie = MovieDomain.load(mContext.getContentResolver(), mMovieId);

        if (movie != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstanceBus().post(new BuyContentEvent(0, mMovieId, movie.movie.getAndroidId(), movie.getContentPackageId(), mRuleId, movie.movie.getName(), false));
                }
            });
        }
    }

    /**
     * Rows for the recommendation grid. newView inflates a row and stores a ViewHolder as its tag,
     * and bindView reuses that holder.
     */
    private class MoviesCursorAdapter extends BaseCursorAdapter {

        public class ViewHolder {
            public TextView programmNameView;
            public ImageProgressLayout programmScreenView;
        }
        public MoviesCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
            super(context, cursor, autoRequery);

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            View rowView = mInflater.inflate(R.layout.list_item_movie, parent, false);
            holder.programmNameView = (TextView) rowView.findViewById(R.id.tvMovieName);
            holder.programmScreenView = (ImageProgressLayout)rowView.findViewById(R.id.tvMovieScreen);

            rowView.setTag(holder);
            return rowView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();

            MovieDomain movieD = new MovieDomain(cursor);
            // A recycled row first gets the stub image, so it does not show the previous movie's
            // logo while the new one loads.
            holder.programmScreenView.setStub();
            holder.programmNameView.setText(movieD.movie.getName());
            mMovieScreenFetcher.loadNameImage(movieD.movie.getLogo(), holder.programmScreenView);
        }
    }

    /**
     * Must run before the adapter binds rows, since bindView uses the fetcher this creates.
     */
    private void initScreenParams(){
        Resources res = getResources();
        int movieSreenWidth = res.getDimensionPixelSize(R.dimen.content_image_size_movie_width);
        int movieSreenHeight = res.getDimensionPixelSize(R.dimen.content_image_size_movie_height);
        mMovieScreenFetcher = IconFetcher.buildItemCrop(mContext, movieSreenWidth, movieSreenHeight);
    }

    /**
     * Splits on commas and parses each part. For example "3,17" gives [3, 17], and null or ""
     * gives an empty array. A part that is not a plain number, such as " 17" with a space, makes
     * Long.valueOf throw NumberFormatException.
     */
    private long[] getGenresIdsFromStr(String movieGenres){
        long[] genresIds;
        if (!TextUtils.isEmpty(movieGenres)){
            String[] items = movieGenres.split(",");
            genresIds = new long[items.length];

            for (int i = 0; i < items.length; i++){
                genresIds[i] = Long.valueOf(items[i]);
            }
        } else {
            genresIds = new long[0];
        }

        return genresIds;
    }
}
