/*
 * Runs the controller's timed work on one Handler keyed by three message codes: fade-out hides the
 * controller, show-progress refreshes playback progress and re-posts itself every 990 ms while
 * resume is true, and show-progress-in-EPG refreshes EPG progress and re-posts itself every 1000
 * ms unconditionally. mHandler exists only after initHandler runs, so the scheduling methods need
 * it first; each restart removes queued copies of a code before posting.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

public abstract class MyMediaControllerHandler extends MyMediaControllerUpdate {

    protected Handler mHandler;

    public MyMediaControllerHandler(final Context context) {
        super(context);
    }
    public MyMediaControllerHandler(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public MyMediaControllerHandler(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initHandler() {

        // The no-argument Handler binds to the Looper of the thread calling initHandler, so every
        // message is handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {

                switch (msg.what) {
                    case MESSAGE_FADE_OUT:
                        hide();
                        break;
                    case MESSAGE_SHOW_PROGRESS:
                        // Progress refreshes only when not dragging, visible, and the player is
                        // playing or not yet prepared; a null listener skips the update but not
                        // the re-post.
                        if (!dragging &&
                                getVisibility() == VISIBLE &&
                                (controlSmartPlayerListener != null &&
                                (controlSmartPlayerListener.isPlaying() || !controlSmartPlayerListener.isPrepared()))) {
                            updateProgress();
                        }
                        if (resume) {
                            sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), SHOW_PROGRESS_TIMEOUT);
                        }
                        break;
                    case MESSAGE_SHOW_PROGRESS_IN_EPG:
                        // EPG progress updates only for player type 0, yet the re-post below runs
                        // for every type, so the loop keeps ticking.
                        if (playerListener != null && playerListener.getType() == 0) {

                            updatePlayedEpgProgress();
                            updatePlayedOnlineEpgProgress();
                        }
                        messageRestart(MESSAGE_SHOW_PROGRESS_IN_EPG, SHOW_PROGRESS_IN_EPG_TIMEOUT);
                        break;
                }
            }
        };

    }

    @Override
    public void messageRestart(final int msg, final int timeout) {

        switch (msg) {
            // The timeout is ignored here: progress is posted for immediate handling, and its
            // handler then spaces later runs by 990 ms.
            case MESSAGE_SHOW_PROGRESS:
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                break;
            case MESSAGE_FADE_OUT:
                mHandler.removeMessages(MESSAGE_FADE_OUT);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_FADE_OUT), timeout);
                break;
            case MESSAGE_SHOW_PROGRESS_IN_EPG:
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS_IN_EPG);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_SHOW_PROGRESS_IN_EPG), timeout);
                break;
        }

    }

    @Override
    public void messageRemove(final int msg) {

        switch (msg) {
            case MESSAGE_SHOW_PROGRESS:
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
                break;
            case MESSAGE_FADE_OUT:
                mHandler.removeMessages(MESSAGE_FADE_OUT);
                break;
            case MESSAGE_SHOW_PROGRESS_IN_EPG:
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS_IN_EPG);
                break;
        }

    }

    public void messageRemoveAll() {

        mHandler.removeMessages(MESSAGE_FADE_OUT);
        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS_IN_EPG);

    }

    /**
     * Progress runs at once, the fade fires after 7000 ms, and the EPG loop starts after 1500 ms,
     * then repeats every 1000 ms.
     */
    public void messageRestartAll() {

        messageRestart(MESSAGE_SHOW_PROGRESS, 0);
        messageRestart(MESSAGE_FADE_OUT, CONTROLLER_FADE_OUT_TIMEOUT);
        messageRestart(MESSAGE_SHOW_PROGRESS_IN_EPG, 1500);

    }

}
