/*
 * Shows one movie's details above an embedded player inside a sliding panel. When the pay-or-play
 * button is pressed, it decides whether to play the full movie, show a refusal message, ask for a
 * PIN, or run a timed preview that ends in a purchase request. onCostLoaded stores the preview
 * state that onClick and startIntroView branch on. The player controller is created in
 * onActivityCreated and driven by the lifecycle callbacks after it. Bus events report purchase
 * success or errors, and a sensor listener unlocks rotation when the device turns away from the
 * player's orientation.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.movies;

import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.BuyContentEvent;
import tv.caldalin.android.base.event.ByVodMovieSuccessEvent;
import tv.caldalin.android.base.event.ErrorDialogEvent;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.model.CostAndDescription;
import tv.caldalin.android.base.player.ControlZalaMoviePlayer;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.player.ZalaMoviePlayer;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.IntroViewVodUtils;
import tv.caldalin.android.base.utils.UIUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMovieItemInfoFragment;

public class MovieItemInfoAndPlayFragment extends BaseMovieItemInfoFragment implements IntroViewVodUtils.ICostLoaderListener, IntroViewVodUtils.ISendBuyEvent {

    /**
     * Builds the fragment with its movie data stored as arguments through the inherited initArgs
     * helper.
     */
    public static BaseFragment newInstance(long movieId, String movieName, String movieUrl,
                                           String movieUrlTr, String movieGenresIds, Boolean isPurchased, int movieDuration, String movieLogo) {
        BaseFragment fragment = new MovieItemInfoAndPlayFragment();
        Bundle args = initArgs(movieId, movieName, movieUrl, movieUrlTr, movieGenresIds, isPurchased, movieDuration, movieLogo);
        fragment.setArguments(args);
        return fragment;
    }
    @InjectView(R.id.slidingUpPanelLayout)
    SlidingUpPanelLayout slidingLayout;
    @InjectView(R.id.scrollViewMovieInfo)
    ScrollView scrollViewMovieInfo;
    /**
     * Created in onActivityCreated. onResume, onPause, onStop and onDestroy call it without a null
     * check, so they rely on that having run first.
     */
    private ControlZalaMoviePlayer controlMyMovieMediaPlayer;
    /**
     * True while the panel is pulled above its collapsed offset and the player is hidden. It is
     * passed to startNewUrl and checked on rotation to re-hide or re-show the player.
     */
    private boolean mSwitcherOn;
    /**
     * Preview rules for this movie, set only by onCostLoaded and null until the cost arrives.
     */
    private IntroViewVodUtils.IntroViewVodState mIntroViewVodState;
    private IntroViewVodUtils.IntroViewMessageThread introMessageThread;
    /**
     * Read from the message thread in onPause, so onResume can restart the thread with its
     * last-stage variant.
     */
    private boolean needRestartIntroThreadOnLastEtap;
    /**
     * Set when the preview hands off to a purchase request or the movie turns out free; it stops
     * onResume from restarting the thread.
     */
    private boolean introIsFinished;
    /**
     * True after the user accepts the preview dialog. It also makes a purchase success resume the
     * current stream rather than start a new one.
     */
    private boolean introStarted;
    private OrientationEventListener mOrientationListener;
    /**
     * playerOrientation follows the configuration the player is laid out in, and realOrientation
     * follows the physical angle reported by the sensor. A mismatch unlocks rotation.
     */
    private int playerOrientation;
    private int realOrientation;
    /**
     * Set when an error dialog is closed together with a back press. If a configuration change
     * follows, onConfigurationChanged presses back once more and clears it.
     */
    private boolean needSecondBack;

    public MovieItemInfoAndPlayFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResStringTitle = mMovieName;
        mResIdLayout = R.layout.fragment_phone_movie_item_info;
        // Both orientations start equal, so the sensor listener acts only after a real change.
        playerOrientation = getResources().getConfiguration().orientation;
        realOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The collapsed panel height comes from the player's screen utilities plus a 2 dp margin.
        slidingLayout.setPanelHeight(ZalaMoviePlayer.getInstance(mContext).getPlayerScreenUtils().getEmptyWindowHeight(1) + UIUtils.convertDpToPixel(2, mContext));
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            public void onPanelSlide(View panel, float slideOffset) {
                // The first movement away from the collapsed offset hides the player once;
                // mSwitcherOn stops repeated hide calls on every slide step.
                if (slideOffset > 0 && !mSwitcherOn) {
                    mSwitcherOn = true;
                    ZalaMoviePlayer.getInstance(mContext).hidePlayer();
                }
                
                // At offset zero the switch is cleared even when a blocked player stays hidden.
                if (slideOffset == 0) {
                    // Показываем плеер снова, только если он не заблокирован.
                    if (controlMyMovieMediaPlayer != null && !controlMyMovieMediaPlayer.isPlayerBlocked()) {
                        ZalaMoviePlayer.getInstance(mContext).showPlayer();
                    } 
                    mSwitcherOn = false;
                }
            }

            public void onPanelExpanded(View panel) {
            }

            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });
        // Keeps vertical drags on the info text from being taken by the sliding panel while a
        // finger is down.
        scrollViewMovieInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ScrollView touch events.
                v.onTouchEvent(event);
                // Returning true consumes every event, because the view was already driven by the
                // direct onTouchEvent call.
                return true;
            }
        });
        // Registers for the cost callback that fills mIntroViewVodState.
        setMovieCostLoaderListener(this);
        controlMyMovieMediaPlayer = new ControlZalaMoviePlayer(getActivity());
        // The first stream starts at position 0 with position reporting locked. The purchased,
        // free and purchase-success paths unlock it before full playback, and the preview path
        // locks it again.
        controlMyMovieMediaPlayer.lockMediaPositionsSender();
        controlMyMovieMediaPlayer.startFirstUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, 0, false, mMovieDuration);
    }

    @Override
    public void onResume() {
        super.onResume();
        controlMyMovieMediaPlayer.onResume();
        
        // A preview stopped by onPause is restarted only if it had been accepted, the movie is not
        // purchased and the preview has not finished. The saved last-stage flag picks which thread
        // constructor runs.
        if (mIntroViewVodState != null && mIntroViewVodState != IntroViewVodUtils.IntroViewVodState.STATE_PURCHAISED && introStarted) {
            if (needRestartIntroThreadOnLastEtap && !introIsFinished) {
                startThread(mIntroViewVodState, true);
            } else {
                if (!introIsFinished) {
                    startThread(mIntroViewVodState);
                }
            }
        }
        
    }

    @Override
    public void onPause() {
        super.onPause();
        controlMyMovieMediaPlayer.onPause();
        if (introMessageThread != null) {
            // The stage is read before stopping, so onResume can pass it back.
            needRestartIntroThreadOnLastEtap = introMessageThread.isLastEtap();
        }
        stopThread();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rotation is freed only while the player is not blocked; onStop locks it again and drops
        // the sensor listener.
        if (controlMyMovieMediaPlayer != null && !controlMyMovieMediaPlayer.isPlayerBlocked()) {
            mContext.unlockOrientation();
            addOrientationListener();
        } 
    }
    
    @Override
    public void onStop() {
        super.onStop();
        controlMyMovieMediaPlayer.onStop();
        mContext.lockOrientation();
        mContext.setOrientationPortrait(getResources().getConfiguration().orientation);
        removeOrientationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controlMyMovieMediaPlayer.onDestroy();
    }

    @Override
    protected void initViews(int loaderId, MovieDomain data) {
        super.initViews(loaderId, data);
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        // Child fragments opened from here go into the phone activity's container.
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }
    
	@Subscribe
    public void onShowErrorDialogSelected(ErrorDialogEvent event) {
		// Playback stops before the alert appears, and both ways of closing it set needSecondBack
		// and press back.
		controlMyMovieMediaPlayer.stop();
		mContext.showDialog(AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert), event.errorMessage, new ADialog.ABtnListener() {

            @Override
            public void doOkClick() {
            	needSecondBack = true;
            	mContext.onBackPressed();
            }
            
            @Override
            public void doCloseClick() {
            	needSecondBack = true;
            	mContext.onBackPressed();
            }
        }));
    }
	
	@Subscribe
    public void onVodBuySuccessEvent(ByVodMovieSuccessEvent event) {
	    // A purchase ends any preview: reporting is unlocked, seeking is enabled again and the
	    // message thread is stopped. If a preview was running, its stream continues; otherwise the
	    // full movie starts from 0.
	    mContext.showMessageOnTop(R.string.message_purchaise_success);
	    controlMyMovieMediaPlayer.unlockMediaPositionsSender();
	    if (!introStarted) {
	        controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
        } else {
            controlMyMovieMediaPlayer.resume();
        }
	    controlMyMovieMediaPlayer.setCanSeek(true);
	    stopThread();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // playerOrientation is updated first, so the sensor listener compares against the new
        // layout.
        playerOrientation = newConfig.orientation;
        // Portrait while fullscreen, or landscape while not fullscreen, means the player mode
        // disagrees with the screen, so it is toggled. With the panel open, portrait hides the
        // player and landscape shows it before the toggle.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (controlMyMovieMediaPlayer.isFullScreen()) {
                if (mSwitcherOn) {
                    ZalaMoviePlayer.getInstance(mContext).hidePlayer();
                }
                controlMyMovieMediaPlayer.onConfigurationChangedFullScreen();
            }
        } else {
            if (!controlMyMovieMediaPlayer.isFullScreen()) {
                if (mSwitcherOn) {
                    ZalaMoviePlayer.getInstance(mContext).showPlayer();
                }
                controlMyMovieMediaPlayer.onConfigurationChangedFullScreen();
            }
        }
        mContext.initLocale();
    	if (needSecondBack) {
    		needSecondBack = false;
        	mContext.onBackPressed();
    	}
    }

    /**
     * Creates the sensor listener on the first call and enables it on every call.
     */
    public void addOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Angles 0 to 80 and from 320 up count as portrait, and everything else as
                    // landscape, including the -1 reported for an unknown angle. For example, 90
                    // gives landscape and unlocks rotation if the player is in portrait. Only a
                    // change of realOrientation acts, so repeated readings in the same range do
                    // nothing.
                    if ((rotation >= 0 && rotation <= 80) || rotation >= 320) {
                        if (realOrientation != Configuration.ORIENTATION_PORTRAIT) {
                            realOrientation = Configuration.ORIENTATION_PORTRAIT;
                            if (realOrientation != playerOrientation) {
                                mContext.unlockOrientation();
                            }
                        }
                    } else {
                        if (realOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                            realOrientation = Configuration.ORIENTATION_LANDSCAPE;
                            if (realOrientation != playerOrientation) {
                                mContext.unlockOrientation();
                            }
                        }
                    }
                }
            };
        }
        mOrientationListener.enable();
    }
    /**
     * Disables the listener and drops it, so the next add builds a fresh one.
     */
    public void removeOrientationListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }
    @OnClick(R.id.btnMoviePayOrPlay)
    public void onClick(View view) {
        
        temporaryLockPlayButton();
        
        // Purchased or free movies start full playback at once, collapse the panel and free
        // rotation. Anything else goes through the access check.
        if (mData.isPurchased()) {
            // контент куплен

            controlMyMovieMediaPlayer.unlockMediaPositionsSender();
            controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
            slidingLayout.collapsePanel();
            mContext.unlockOrientation();
            addOrientationListener();
        } else {
            // контент не куплен
            if (mIntroViewVodState == IntroViewVodUtils.IntroViewVodState.STATE_FREE) {
                controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
                slidingLayout.collapsePanel();
                mContext.unlockOrientation();
                addOrientationListener();
            } else {
                // A null access state restarts the app through the splash screen; each other state
                // shows a message, asks for a PIN or starts the preview flow.
                AccessToContentUtils.AccessToContentUtilsStateForBuyVod accessState = AccessToContentUtils.getAccessToContentForBuyVod(mContext, mData);
                if (AccessToContentUtils.isNullAccessType(accessState)) {
                    SplashActivity.restartAppReload(mContext);
                } else {
                    switch (accessState) {
                        case BUY_VOD_FULL_BLOCKED_ACCOUNT_STATE:
                            mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
                            break;
                        // просмотр заблокирован по причине не верного уровня доступа.
                        case BUY_VOD_BLOCKED_BY_MAX_ACCESS_LEVEL:
                            mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
                            break;
                        // просмотр заблокирован по состоянию покупки фильма.
                        case BUY_VOD_BLOCKED_BY_VOD_PURCHAISE_STATE:
                            mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE);
                            break;
                        case BUY_VOD_BLOCKED_BY_BLOCKED_ACCOUNT_STATE:
                            mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
                            break;
                        // просмотр разрешён по причине верного уровня доступа и даты, но заблокирован по пину.
                        case BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                            // Each PIN case does the same in onOkPin as the open case below: it
                            // starts the preview flow, then runs the task that updates the profile
                            // access level with this movie's level.
                            mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                                @Override
                                public void onOkPin() {
                                    startIntroView();
                                    new UpdateProfileAccessLevelIdTask(mContext, mData.movie.getAccessLevelId())
                                            .execute();
                                }
                            });
                            break;
                        // просмотр разрешён по причине верного уровня доступа и даты.
                        case BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL:
                            startIntroView();
                            new UpdateProfileAccessLevelIdTask(mContext, mData.movie.getAccessLevelId())
                                    .execute();
                            break;
                        // просмотр разрешён по причине верного уровня доступа и даты, но заблокирован по пину.
                        case BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL_PIN_ENABLED:
                            mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                                @Override
                                public void onOkPin() {
                                    startIntroView();
                                    new UpdateProfileAccessLevelIdTask(mContext, mData.movie.getAccessLevelId())
                                            .execute();
                                }
                            });
                            break;
                        case BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
                            mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
                                @Override
                                public void onOkPin() {
                                    startIntroView();
                                    new UpdateProfileAccessLevelIdTask(mContext, mData.movie.getAccessLevelId())
                                            .execute();
                                }
                            });
                            break;
                        // просмотр запрещён по причине не верной даты.
                        case BUY_VOD_BLOCKED_BY_DATE:
                            mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE);
                            break;
                        // Any other access state does nothing.
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    @Override
    public void sendBuy() {
        introIsFinished = true;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MovieDomain movieData = mData;
                BusProvider.getInstanceBus().post(new BuyContentEvent(0, movieData.movie.getId(), movieData.movie.getAndroidId(), movieData.getContentPackageId(), mMovieRuleId,
                        movieData.movie.getName(), false));
            }
        }); 
    }
    
    /**
     * Branches on the preview state. With no preview, the user is offered the purchase at once; a
     * free movie starts full playback; the 1, 3 and 5 minute states put their minute count into
     * the shared message, so the three-minute state formats it with 3, and then fall through to
     * the preview dialog.
     */
    private void startIntroView() {
        String message = null;
        switch (mIntroViewVodState) {
            case STATE_NOT_PURCHAISED_NO_INTRO_VIEW:
                changeVisibilityOfPayButton(false);
                stopPlayAsPossible();
                // OK goes straight to sendBuy; cancel or close resume the player and show the pay
                // button again.
                mContext.showDialog(AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), getString(R.string.message_purchaise_no_intro_view), new ADialog.ABtnListener() {

                    @Override
                    public void doOkClick() {
                        sendBuy();
                    }

                    @Override
                    public void doCancelClick() {
                        controlMyMovieMediaPlayer.resume();
                        changeVisibilityOfPayButton(true);
                    }
                    
                    @Override
                    public void doCloseClick() {
                        controlMyMovieMediaPlayer.resume();
                        changeVisibilityOfPayButton(true);
                    }
                }));
                return;
            case STATE_FREE:
                introIsFinished = true;
                controlMyMovieMediaPlayer.unlockMediaPositionsSender();
                controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
                mContext.unlockOrientation();
                addOrientationListener();
                return;
                
            case STATE_NOT_PURCHAISED_ONE_MINUTES_INTRO_VIEW:
                message = String.format(getString(R.string.message_purchaise_intro_view), 1);
                break;
            case STATE_NOT_PURCHAISED_THREE_MINUTES_INTRO_VIEW:
                message = String.format(getString(R.string.message_purchaise_intro_view), 3);
                break;
            case STATE_NOT_PURCHAISED_FIVE_MINUTES_INTRO_VIEW:
                message = String.format(getString(R.string.message_purchaise_intro_view), 5);
                break;
            default:
                break;

        }
        // The player is paused while the dialog waits for an answer, and the panel collapses.
        controlMyMovieMediaPlayer.pause();
        startIntroLogic(message);
        slidingLayout.collapsePanel();
    }

    private void stopPlayAsPossible() {
        // The Handler binds to the calling thread's looper, so the pause runs 500 ms later on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                controlMyMovieMediaPlayer.pause();
            }
        }, 500);
    }
    
    /**
     * Accepting restarts the movie from 0 with position reporting locked and seeking off, hides
     * the pay button and starts a fresh message thread for this state. Declining resumes the
     * paused player and restores the button. introStarted records the choice for onResume and the
     * purchase handler.
     */
    private void startIntroLogic(String message) {
        mContext.showDialog(AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert), message, new ADialog.ABtnListener() {

            @Override
            public void doOkClick() {
                introStarted = true;
                controlMyMovieMediaPlayer.lockMediaPositionsSender();
                controlMyMovieMediaPlayer.startNewUrl(mMovieUrl, mMovieUrlTr, mMovieId, mMovieLogo, mMovieName, 0, true, mMovieDuration, mSwitcherOn);
                controlMyMovieMediaPlayer.setCanSeek(false);
                mContext.unlockOrientation();
                addOrientationListener();
                changeVisibilityOfPayButton(false);
                startMessageThread(mIntroViewVodState);
            }

            @Override
            public void doCancelClick() {
                introStarted = false;
                controlMyMovieMediaPlayer.resume();
                changeVisibilityOfPayButton(true);
            }
            
            @Override
            public void doCloseClick() {
                introStarted = false;
                controlMyMovieMediaPlayer.resume();
                changeVisibilityOfPayButton(true);
            }
        }));
    }
    
    @Override
    public void onCostLoaded(CostAndDescription data) {
        // Derives the preview rules from the movie data and its loaded cost; the other methods
        // read only this stored value.
        mIntroViewVodState = IntroViewVodUtils.getIntroViewVodState(mData, data);
    }
    
    
    private void stopThread() {
        // The reference is kept after stopping, so the thread object stays assigned until a new
        // one replaces it.
        if (introMessageThread != null) {
            introMessageThread.stopHandler();
        }
    }
    
    /**
     * The last-stage variant is used only when onResume restarts a preview that paused in its
     * final stage.
     */
    private void startThread(IntroViewVodUtils.IntroViewVodState state, boolean lastEtap) {
        introMessageThread = new IntroViewVodUtils.IntroViewMessageThread(mContext, state, this, controlMyMovieMediaPlayer, lastEtap);
        introMessageThread.start();
    }
    
    private void startThread(IntroViewVodUtils.IntroViewVodState state) {
        introMessageThread = new IntroViewVodUtils.IntroViewMessageThread(mContext, state, this, controlMyMovieMediaPlayer);
        introMessageThread.start();
    }
    
    private void startMessageThread(IntroViewVodUtils.IntroViewVodState state) {
        // Any running thread is stopped first, so an older one does not keep running beside the
        // new one.
        stopThread();
        startThread(state);
    }
}
