/*
 * Decides how much of an unpaid movie may be watched before purchase and enforces that limit while
 * it plays. getIntroViewVodState maps the purchase flag, the cost and the film duration to a
 * state. IntroViewMessageThread then runs its own Looper with an IntroViewHandler that reads the
 * player position once a second. Thirty seconds before the limit the handler posts a warning to
 * the UI thread, and at the limit it calls ISendBuyEvent.sendBuy and stops rescheduling itself.
 * The warningMessageShowed flag allows at most one warning per handler, and it can be preset so
 * that a restarted preview skips the warning.
 */
package tv.caldalin.android.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.model.CostAndDescription;
import tv.caldalin.android.base.player.ControlZalaMoviePlayer;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.smartplayer.player.MoviePlayer;

public class IntroViewVodUtils {
    public interface ICostLoaderListener {
        void onCostLoaded(CostAndDescription costData);
    }

    public interface ISendBuyEvent {
        void sendBuy();
    }

    public enum IntroViewVodState {
        // куплен фильм
        STATE_PURCHAISED,
        // фильм бесплатный
        STATE_FREE,
        // фильм не куплен, вступительник не показывается т.к. фильм короткий
        STATE_NOT_PURCHAISED_NO_INTRO_VIEW,
        // фильм не куплен, идет вступительник на минуту
        STATE_NOT_PURCHAISED_ONE_MINUTES_INTRO_VIEW,
        // фильм не куплен, идет вступительник три минуты
        STATE_NOT_PURCHAISED_THREE_MINUTES_INTRO_VIEW,
        // фильм не куплен, идет вступительник на пять минут
        STATE_NOT_PURCHAISED_FIVE_MINUTES_INTRO_VIEW
    }

    /**
     * Background thread that owns the Looper the handler runs on; call stopHandler or isLastEtap
     * only after run has created the handler.
     */
    public static class IntroViewMessageThread extends Thread {
        private IntroViewVodState mIntroViewVodState;
        private ABaseActivity mContext;
        private IntroViewHandler mIntroViewHandler;
        private ISendBuyEvent mListener;
        private ControlZalaMoviePlayer mControlMyMovieMediaPlayer;
        /**
         * When true, the handler is created with its warning already marked as shown, so no second
         * warning appears.
         */
        private boolean mLastEtap;
        
        public IntroViewMessageThread(ABaseActivity activity, IntroViewVodState introViewVodState, ISendBuyEvent listener, ControlZalaMoviePlayer controlMyMovieMediaPlayer) {
            mIntroViewVodState = introViewVodState;
            mContext = activity;
            mListener = listener;
            mControlMyMovieMediaPlayer = controlMyMovieMediaPlayer;
        }
        
        public IntroViewMessageThread(ABaseActivity activity, IntroViewVodState introViewVodState, ISendBuyEvent listener, ControlZalaMoviePlayer controlMyMovieMediaPlayer, boolean lastEtap) {
            mIntroViewVodState = introViewVodState;
            mContext = activity;
            mListener = listener;
            mControlMyMovieMediaPlayer = controlMyMovieMediaPlayer;
            mLastEtap = lastEtap;
        }
        
        /**
         * Each update tick schedules the next one, so clearing every pending message with a null
         * token breaks the polling chain; before run has built the handler there is nothing to
         * clear.
         */
        public void stopHandler() {
            if(mIntroViewHandler != null) {
                mIntroViewHandler.removeCallbacksAndMessages(null);
            }
        }
        
        /**
         * Returns the handler's warning flag, which is true once the thirty-second warning has
         * been queued or was preset by lastEtap.
         */
        public boolean isLastEtap() {
            return mIntroViewHandler.isWarningShowed();
        }
        
        @Override
        public void run() {
            // Must come before the Handler is constructed below, because the Handler constructor
            // binds to the current thread's Looper and throws if none was prepared.
            Looper.prepare();
            
            if(mLastEtap) {
                mIntroViewHandler = new IntroViewHandler(mContext, mIntroViewVodState, mListener, mControlMyMovieMediaPlayer, mLastEtap);
            }
            else {
                mIntroViewHandler = new IntroViewHandler(mContext, mIntroViewVodState, mListener, mControlMyMovieMediaPlayer);
            }
            // Queued before the loop starts and handled as its first message, which schedules the
            // first position check one second later.
            mIntroViewHandler.sendEmptyMessage(MESSAGE_START_INTRO_VIEW);
            
            // Blocks here, processing messages for as long as this Looper runs.
            Looper.loop();
        }

    }

    /**
     * Processes the intro messages on the background thread's Looper; its fields change only
     * inside handleMessage on that thread.
     */
    private static class IntroViewHandler extends Handler {
        private IntroViewVodState mIntroViewVodState;
        private ABaseActivity mContext;
        private ISendBuyEvent mListener;
        /**
         * Stops the warning from repeating on later ticks; it is set as soon as the warning
         * message is queued.
         */
        private boolean warningMessageShowed = false;
        private final int MILLISECUNDES_IN_SECUNDE = 1000;
        private MoviePlayer mMoviePlayer;
        
        public IntroViewHandler(ABaseActivity activity, IntroViewVodState introViewVodState, ISendBuyEvent listener, ControlZalaMoviePlayer controlMyMovieMediaPlayer) {
            mIntroViewVodState = introViewVodState;
            // The player is fetched once here; each update tick reads its current position.
            mMoviePlayer = controlMyMovieMediaPlayer.getMoviePlayerInstance(activity);
            mContext = activity;
            mListener = listener;
        }
        
        public IntroViewHandler(ABaseActivity activity, IntroViewVodState introViewVodState, ISendBuyEvent listener, ControlZalaMoviePlayer controlMyMovieMediaPlayer, boolean isLastEtap ) {
            mIntroViewVodState = introViewVodState;
            mMoviePlayer = controlMyMovieMediaPlayer.getMoviePlayerInstance(activity);
            mContext = activity;
            mListener = listener;
            
            warningMessageShowed = isLastEtap;
        }
        
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_START_INTRO_VIEW:
                this.startIntroView();
                break;
            case MESSAGE_SIMPLE_UPDATE:
                // The position is taken in milliseconds and narrowed to int before it is converted
                // to whole seconds.
                this.analyzePosition((int) mMoviePlayer.getCurrentPosition());
                break;
            case MESSAGE_WARNING_INTRO_VIEW:
                this.showWarningMessage();
                break;
            case MESSAGE_STOP_INTRO_VIEW:
                this.introViewIsOver();
                break;
            default:
                super.handleMessage(msg);
                break;
            }

        }

        /**
         * Only the first tick is scheduled here; analyzePosition keeps the one-second cycle going
         * by rescheduling itself.
         */
        private void startIntroView() {
            // запускаем бесконечный цикл
            this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
        }

        /**
         * Converts milliseconds to whole seconds with truncation (149999 ms gives 149) and
         * compares the result with the state's limits. For the three-minute state at 155 s, the
         * warning is queued, the flag is set and the next tick is scheduled. At 180 s the stop
         * message is queued and no further tick is scheduled, which ends the cycle. States without
         * a preview reach default and schedule nothing, so polling stops after one tick.
         */
        private void analyzePosition(int milliSeconds) {
            int currentPosition = milliSeconds / MILLISECUNDES_IN_SECUNDE;
            switch (mIntroViewVodState) {
            case STATE_NOT_PURCHAISED_ONE_MINUTES_INTRO_VIEW:
                if (currentPosition >= MINUTES_ONE) {
                    this.sendEmptyMessage(MESSAGE_STOP_INTRO_VIEW);
                }
                else if (currentPosition >= MINUTES_ONE_WITHOUT_THIRTY_SECONDS && !warningMessageShowed) {
                    this.sendEmptyMessage(MESSAGE_WARNING_INTRO_VIEW);
                    warningMessageShowed = true;
                    this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                }
                else this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                break;
            case STATE_NOT_PURCHAISED_THREE_MINUTES_INTRO_VIEW:
                if (currentPosition >= MINUTES_THREE) {
                    this.sendEmptyMessage(MESSAGE_STOP_INTRO_VIEW);
                }
                else if (currentPosition >= MINUTES_THREE_WITHOUT_THIRTY_SECONDS && !warningMessageShowed) {
                    this.sendEmptyMessage(MESSAGE_WARNING_INTRO_VIEW);
                    warningMessageShowed = true;
                    this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                }
                else
                    this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                break;
            case STATE_NOT_PURCHAISED_FIVE_MINUTES_INTRO_VIEW:
                if (currentPosition >= MINUTES_FIVE) {
                    this.sendEmptyMessage(MESSAGE_STOP_INTRO_VIEW);
                }
                else if (currentPosition >= MINUTES_FIVE_WITHOUT_THIRTY_SECONDS && !warningMessageShowed) {
                    this.sendEmptyMessage(MESSAGE_WARNING_INTRO_VIEW);
                    warningMessageShowed = true;
                    this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                }
                else this.sendEmptyMessageDelayed(MESSAGE_SIMPLE_UPDATE, MILLISECUNDES_IN_SECUNDE);
                break;
            default:
                break;
            }

        }

        /**
         * This runs on the background thread, but views may only be touched on the main thread, so
         * the message is posted through runOnUiThread.
         */
        private void showWarningMessage() {
            // off UI Thread
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mContext.showMessageOnTop(R.string.message_purchaise_intro_view_warning);
                }
            });

        }

        /**
         * The purchase callback runs on the background thread, not on the UI thread.
         */
        private void introViewIsOver() {
            mListener.sendBuy();
        }

        public boolean isWarningShowed() {
            return warningMessageShowed;
        }
    }

    /**
     * A purchase takes priority over the price, and a zero price takes priority over the duration.
     * Otherwise the duration is bucketed against the constants below: 300 or less gives no
     * preview, 301 to 900 gives one minute, 901 to 1800 gives three minutes, and anything larger
     * gives five minutes. For example, 1200 falls in the three-minute bucket. A negative duration
     * matches none of the bounded ranges and ends in the five-minute state.
     */
    public static IntroViewVodState getIntroViewVodState(MovieDomain movie, CostAndDescription cost) {
        // Default only; every branch below overwrites it.
        IntroViewVodState introViewVodState = IntroViewVodState.STATE_FREE;

        if (movie.isPurchased()) {
            introViewVodState = IntroViewVodState.STATE_PURCHAISED;
        }
        else if (cost.getCost() == 0) {
            introViewVodState = IntroViewVodState.STATE_FREE;
        }
        else {
            int movieDuration = movie.getFilmDuration();
            if (movieDuration >= 0 && movieDuration <= MINUTES_FIVE) {
                introViewVodState = IntroViewVodState.STATE_NOT_PURCHAISED_NO_INTRO_VIEW;
            }
            else if (movieDuration > MINUTES_FIVE && movieDuration <= MINUTES_FIFTEEN) {
                introViewVodState = IntroViewVodState.STATE_NOT_PURCHAISED_ONE_MINUTES_INTRO_VIEW;
            }
            else if (movieDuration > MINUTES_FIFTEEN && movieDuration <= MINUTES_THIRTY) {
                introViewVodState = IntroViewVodState.STATE_NOT_PURCHAISED_THREE_MINUTES_INTRO_VIEW;
            }
            else
                introViewVodState = IntroViewVodState.STATE_NOT_PURCHAISED_FIVE_MINUTES_INTRO_VIEW;
        }

        return introViewVodState;
    }

    /**
     * Message codes that handleMessage switches on; only their being distinct matters.
     */
    private static final int MESSAGE_START_INTRO_VIEW = 101;
    private static final int MESSAGE_SIMPLE_UPDATE = 100;
    private static final int MESSAGE_STOP_INTRO_VIEW = 103;
    private static final int MESSAGE_WARNING_INTRO_VIEW = 102;

    /**
     * Limits in seconds, each warning threshold thirty seconds below its limit, for example 150
     * for the 180-second preview; getIntroViewVodState also uses them as duration bounds.
     */
    public static int MINUTES_ONE_WITHOUT_THIRTY_SECONDS = 30;
    public static int MINUTES_ONE = 60;
    public static int MINUTES_THREE_WITHOUT_THIRTY_SECONDS = 150;
    public static int MINUTES_THREE = 180;
    public static int MINUTES_FIVE_WITHOUT_THIRTY_SECONDS = 270;
    public static int MINUTES_FIVE = 300;
    public static int MINUTES_FIFTEEN = 900;
    public static int MINUTES_THIRTY = 1800;

}
