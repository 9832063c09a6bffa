/*
 * Drives a channel player: numeric states pick which overlay views are visible, playback is
 * started, resumed or paused through those states, and playback events are reported through
 * addMediaPosition and addOttSpy. Those two reporters also start and stop two repeating Handler
 * timers, which re-report while the player keeps playing. The three entry points (startFirstUrl,
 * restartUrl, startNewUrl) store channelId, epgId, epgType and videoUrl. They then either defer to
 * isMediaPositionExist or go through switchToState(3) and then switchToState(0), which calls
 * startPlay with the seek field. The fields state, epgType, seek and videoUrl are shared by all
 * these paths, and addListener routes player callbacks into the same reporters.
 */
package tv.caldalin.android.smartplayer.player;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.graphics.Bitmap;
import android.media.TimedText;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import tv.caldalin.android.smartplayer.SmartPlayer;
import tv.caldalin.android.smartplayer.listener.ChannelEpgFragmentListener;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;
import tv.caldalin.android.smartplayer.listener.SmartPlayerListener;
import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.objects.PlayerAction;
import tv.caldalin.android.smartplayer.utils.LogUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;
import tv.caldalin.android.smartplayer.views.MyMediaControllerOffset;

/**
 * Subclasses must supply resetImageLayout, called when the loading view is shown, and
 * loadNewDataIfMediaPositionExist, called before each start from a pause time.
 */
public abstract class ChannelPlayer extends AnimatePlayer implements IPlayer {

    public static final String TAG = ChannelPlayer.class.getSimpleName();
    /**
     * Both ids are public and are overwritten by every startFirstUrl, restartUrl and startNewUrl
     * call.
     */
    public long channelId = 0;
    public long epgId = 0;
    /**
     * Value 1 is live: it sends the L-prefixed events and starts at seek 0. Value 2 makes
     * addMediaPosition do nothing. Any other value sends the DVR-prefixed events. Starts as 1
     * until a start method sets it.
     */
    protected int epgType = 1;
    protected ChannelPlayerListener channelPlayerListener;
    protected ChannelEpgFragmentListener channelEpgFragmentListener;
    /**
     * Both handlers are built with the no-argument constructor, so they post to the Looper of the
     * thread that creates this object.
     */
    protected Handler mediaPositionHandler = new Handler(); // Handler to refresh media position
    /**
     * Reposts itself every 30000 ms after each report while playing. Otherwise the chain stops,
     * as does removeCallbacks on mediaPositionHandler.
     */
    protected Runnable mediaPositionRunnable = new Runnable() { // Runnable for mediaPositionHandler
        public void run() {
            // With extended false, addMediaPosition never reschedules; it only cancels when not
            // playing. The re-post below is what keeps the chain alive.
            addMediaPosition(PlayerAction.PLAY, false);
            if (myCaldalinPlayer.isPlaying())
                mediaPositionHandler.postDelayed(this, MEDIA_POSITION_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 30 sec
        }
    };
    protected Handler ottSpyHandler = new Handler(); // Handler to refresh ott spy
    /**
     * Reposts itself every 300000 ms (5 min) while playing. epgType 1 sends "LKA"; any other type sends "DVRKA".
     */
    protected Runnable ottSpyRunnable = new Runnable() { // Runnable for ottSpyHandler
        public void run() {
            // Keep-alive events only cancel the timer when playback has stopped, so the repost
            // below decides whether the chain continues.
            addOttSpy(epgType == 1 ? "LKA" : "DVRKA");
            if (myCaldalinPlayer.isPlaying())
                ottSpyHandler.postDelayed(this, OTT_SPY_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 5 min
        }
    };

    public ChannelPlayer(FragmentActivity activity, View view, PlayerScreenUtils smartPlayerScreenUtils, String clientId, DrmConfig drmConfig) {
        super(activity, view, smartPlayerScreenUtils, clientId, drmConfig);
        // Needs container and playerScreenUtils to be set up by the super constructor, since
        // toPreviewSize reads both.
        toPreviewSize();
    }

    public void onResume() {
        super.onResume();
        // Shows the video-only view but writes the current state back unchanged, because
        // switchView stores its second argument.
        switchView(1, state);
        // Removing before posting keeps repeated onResume calls from stacking two chains, which
        // would double the reports.
        mediaPositionHandler.removeCallbacks(mediaPositionRunnable);
        mediaPositionHandler.postDelayed(mediaPositionRunnable, MEDIA_POSITION_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 30 sec
        ottSpyHandler.removeCallbacks(ottSpyRunnable);
        ottSpyHandler.postDelayed(ottSpyRunnable, OTT_SPY_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 5 min
    }

    public void onPause() {
        super.onPause();
        // Both chains stop here and onResume starts them again, so nothing is reported while the
        // host is paused.
        mediaPositionHandler.removeCallbacks(mediaPositionRunnable); // Remove repeating mediaPositionHandler
        ottSpyHandler.removeCallbacks(ottSpyRunnable); // Remove repeating ottSpyHandler
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onControllerPlay() {
        // State 1 resumes from states 2, 1, 6 or 7. From any other state it falls to state 0 and
        // restarts loading from the seek field.
        switchToState(1);
        addMediaPosition(PlayerAction.PLAY, true);
        addOttSpy("DVRS");
        // Pressing play on a live stream switches epgType to 0, so later events use DVR names. For
        // example, the next pause sends DVRP instead of LP.
        if (epgType == 1) {
            epgType = 0;
        }
    }

    public void onControllerPlay(final int seek) {
        // Acts only while playing live; the seek argument is not read. It sends LP and then DVRS,
        // which restarts the 5-minute timer.
        if (myCaldalinPlayer.isPlaying() && epgType == 1) {
            addOttSpy("LP");
            addMediaPosition(PlayerAction.PLAY, true);
            addOttSpy("DVRS");
        }
    }

    public void onControllerPause() {
        // Pauses first. The PAUSE report then cancels the position timer, and LP or DVRP cancels
        // the spy timer.
        switchToState(2);
        addMediaPosition(PlayerAction.PAUSE, true);
        if (epgType == 1) {
            addOttSpy("LP");
        } else {
            addOttSpy("DVRP");
        }
    }

    /**
     * Sets the container to the preview size
     */
    public void toPreviewSize() {
        // The cast requires the container's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lParams.width = playerScreenUtils.getPreviewWidth(0);
        lParams.height = playerScreenUtils.getPreviewHeight(0);
        lParams.topMargin = playerScreenUtils.getPreviewTopMargin(0);
        lParams.leftMargin = playerScreenUtils.getPreviewLeftMargin(0);
        container.setLayoutParams(lParams);
        setVideoAnimateSize(false, false);
    }

    /**
     * States in use: 0 loading, 1 playing, 2 paused, 3 stub, 4 error, 6 blocked, 7 paused with
     * image layout. Other values, including 5, do nothing.
     */
    public void switchToState(int newState) {
        switch (newState) {
            case 0: { // Show loading
                // Shows the loading view but records state 1 before playback starts, so getState
                // reports 2 until the player is actually playing.
                switchView(newState, 1);
                startPlay(seek);
                break;
            }
            case 1: {
                // Only these states are treated as having a session to resume. From 0, 3 or 4 it
                // recurses into case 0. For example, after the idle startFirstUrl sets state 3,
                // play triggers startPlay.
                if (state == 2 || state == 1 || state == 6 || state == 7) { // If playback can be resumed, resume it
                    resume();
                    switchView(newState, newState);
                } else {
                    switchToState(0);
                }
                break;
            }
            case 2: { // Show pause
                pause();
                switchView(newState, newState);
                break;
            }
            case 3: { // Show stub
                switchView(newState, newState);
                break;
            }
            case 4: { // Show error view
                // Shows the loading-variant view index 4 (error) but stores state 3, so a later
                // switchToState(1) restarts through case 0 rather than resuming.
                switchView(newState, 3);
                break;
            }
            case 6: {
                switchView(newState, newState);
                break;
            }
            case 7: {
                // Unlike case 6, this case also pauses the player before showing the image layout
                // and stub.
                pause();
                switchView(newState, newState);
                break;
            }
        }
    }

    /**
     * viewState chooses the visibility set and state is stored at the end, even when viewState
     * matches no case. Only cases 0 and 1 enable auto-hide and case 3 disables it; other cases
     * keep the previous setting.
     */
    public void switchView(int viewState, int state) {
        switch (viewState) {
            case 0: { // Show loading
                myMediaController.setAutoHide(true);
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(VISIBLE);
                // The image layout is reset only on the loading path, before it is hidden.
                resetImageLayout();
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(INVISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 1: { // Show VideoContent view only
                myMediaController.setAutoHide(true);
                // Only this view case and startFirstUrl(long) clear the never-started flag.
                mediaPlayerNeverStarted = false;
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(INVISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 2: { // Show VideoContent view only
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(INVISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 3: { // Show VideoContent view and stub
                myMediaController.setAutoHide(false);
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(VISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 4: { // Show error view
                videoContent.setVisibility(INVISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(VISIBLE);
                stubView.setVisibility(INVISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 5: { // Show preview
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(VISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(VISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
            case 6: {
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(INVISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(INVISIBLE);
                blockView.setVisibility(VISIBLE);
                break;
            }
            case 7: {
                videoContent.setVisibility(VISIBLE);
                loading.setVisibility(INVISIBLE);
                setImageLayoutVisibility(VISIBLE);
                errorView.setVisibility(INVISIBLE);
                stubView.setVisibility(VISIBLE);
                blockView.setVisibility(INVISIBLE);
                break;
            }
        }
        this.state = state;
    }

    public void addListener() {
        addTouchListener();
        // The controller is null-checked here before it receives the player and both listeners.
        if (myMediaController != null) {
            myMediaController.setSurfaceViewListeners(myCaldalinPlayer, playerListener, channelPlayerListener); // Set a listener to progress
            myMediaController.setEnabled(myCaldalinPlayer.isPrepared());
            myMediaController.setClickable(true);
        }
        myCaldalinPlayer.setListeners(new SmartPlayerListener() { // Set a listener to progress start
            public void onCompletion(SmartPlayer mp) {
                onPlayerCompletion();
                // For live or other types outside 0 and 2, completion shows the stub (state 3).
                // For types 0 and 2, completion is handed to channelPlayerListener.
                if (epgType != 0 && epgType != 2) {
                    switchToState(3);
                } else {
                    channelPlayerListener.onCompletion();
                }
            }

            public void onPrepared(SmartPlayer mp, boolean startWhenPrepared) {
                onPlayerPrepared();
                myMediaController.update();
                if (startWhenPrepared) {
                    // When autostarting live, STOP cancels the position timer while LS starts the
                    // 5-minute spy timer. A DVR autostart sends PLAY and DVRS, which start both
                    // timers.
                    if (epgType == 1) {
                        addMediaPosition(PlayerAction.STOP, true);
                        addOttSpy("LS");
                    } else {
                        addMediaPosition(PlayerAction.PLAY, true);
                        addOttSpy("DVRS");
                    }
                } else {
                    // When not autostarting, PAUSE and LP or DVRP cancel both timers.
                    addMediaPosition(PlayerAction.PAUSE, true);
                    if (epgType == 1) {
                        addOttSpy("LP");
                    } else {
                        addOttSpy("DVRP");
                    }
                }
            }

            public void onStartSeekFromOnline() {
                addMediaPosition(PlayerAction.PLAY, true);
            }

            public void onSeekComplete(SmartPlayer mp) {
                onPlayerSeekCompletion();
            }

            public void onBufferingUpdate(SmartPlayer mp, boolean enoughData) {
                onPlayerBufferingUpdate(enoughData);
            }

            public void onVideoSizeChanged(SmartPlayer mp, int width, int height) {
                applyAspectRatio();
                if (myCaldalinPlayer.isPrepared() && myCaldalinPlayer.isPlaying()) {
                    // Switches to the video view only when prepared, playing and not blocked, so a
                    // size change cannot hide the block overlay. The stored state is kept.
                    if (state != 6) {
                        switchView(1, state);
                    }
                }
            }

            public void onTimedText(SmartPlayer mPlayer, TimedText text) {

            }

            public boolean onInfo(SmartPlayer mp, int what, int extra) {
                return onPlayerInfo(what, extra);
            }

            public boolean onError(SmartPlayer mp, int framework_err, int impl_err) {
                // Reports the error event first, then returns whatever onPlayerError decides.
                if (epgType == 1) {
                    addOttSpy("LE");
                } else {
                    addOttSpy("DVRE");
                }
                return onPlayerError(framework_err, impl_err);
            }

            public void onAudioCapabilitiesChanged() {
            }
        }, playerListener, channelPlayerListener);
    }

    public boolean canOpenFullScreen() {
        // Reports true exactly when the underlying player object exists.
        if (myCaldalinPlayer == null) {
            return false;
        } else {
            return true;
        }
    }

    public int getState() {
        // A stored state 1 is reported as 2 whenever the player is not actually playing, such as
        // during loading. The field itself is not changed.
        if (state == 1 && myCaldalinPlayer != null) {
            if (myCaldalinPlayer.isPlaying()) {
                return state;
            } else {
                return 2;
            }
        } else {
            return state;
        }
    }

    public void showPlayer() {
        showPlayer(1);
    }

    /**
     * @return always null
     */
    public Bitmap getBitmap() {
        return null;
    }

    public void onStartSeekToProcess() {
        // Shows only the spinner; state and other views stay as they are.
        loading.setVisibility(VISIBLE);
    }

    public void setBlocked() {
        // State 6 shows the block view without pausing playback. The reports that follow still
        // cancel both timers.
        switchToState(6);
        addMediaPosition(PlayerAction.PAUSE, true);
        if (epgType == 1) {
            addOttSpy("LP");
        } else {
            addOttSpy("DVRP");
        }
    }

    public int getMediaPlayerFor() {
        return 0;
    }

    /**
     * Change progress to position
     *
     * @param position new progress position
     */
    public void seekToRelative(final int position) {
        // The relative seek is forwarded only if a player exists. The controller readouts are then
        // refreshed and shown, and PLAY restarts the 30-second timer even if the player is paused.
        if (myCaldalinPlayer != null) {
            myCaldalinPlayer.seekToRelative(position);
        }
        if (myMediaController != null) {
            myMediaController.updateRecorded();
            myMediaController.updateNextPrev();
            myMediaController.updatePausePlay();
            myMediaController.show();
        }
        addMediaPosition(PlayerAction.PLAY, true);
    }

    public void startFirstUrl(FragmentActivity activity, long channelId, long epgId, String videoUrl, int state, int epgType, PlayerListener playerListener, ChannelPlayerListener channelPlayerListener, int seek, String channelTitle) {
        LogUtils.e(TAG, " - ");
        this.activity = activity;
        this.channelId = channelId;
        this.epgId = epgId;
        this.epgType = epgType;
        this.videoUrl = videoUrl;
        this.seek = seek;
        this.playerListener = playerListener;
        this.channelPlayerListener = channelPlayerListener;
        toPreviewSize();
        showPlayer();
        setTitle(channelTitle);
        addListener();
        if (myMediaController != null) {
            myMediaController.resetBitrate();
            myMediaController.resetOnlineProgress();
            myMediaController.resetTime();
            myMediaController.resetProgress();
        }
        isMediaPositionNotChanged();
        // Shows the stub and disables auto-hide before deciding whether a stored media position
        // takes over.
        switchView(3, 3);
        if (!isMediaPositionExist(true)) {
            // Passes the int seek as the long pause time. Because state is 3 here,
            // switchToState(1) inside falls through to case 0 and calls startPlay(seek).
            startFirstUrl(seek);
        }
    }

    /**
     * Resets to an idle stub without starting playback. channelEpgFragmentListener and
     * myCaldalinPlayer must both be set before this call.
     */
    public void startFirstUrl(FragmentActivity activity, long channelId, long epgId, PlayerListener playerListener, ChannelPlayerListener channelPlayerListener) {
        this.activity = activity;
        this.channelId = channelId;
        this.epgId = epgId;
        this.epgType = 0;
        // The URL becomes empty and state becomes 3 without calling switchView, so view visibility
        // is not changed by these assignments.
        this.videoUrl = "";
        this.state = 3;
        this.seek = 0;
        this.playerListener = playerListener;
        this.channelPlayerListener = channelPlayerListener;
        channelEpgFragmentListener.setPlayedEpgProgress(0);
        isMediaPositionNotChanged();
        // Rewinds the player's relative position to 0 while staying idle.
        myCaldalinPlayer.seekToRelative(0);
        toPreviewSize();
        setTitle("");
        addListener();
        // Stays true until switchView(1, …) or startFirstUrl(long) clears it.
        mediaPlayerNeverStarted = true;
        if (myMediaController != null) {
            myMediaController.resetBitrate();
            myMediaController.resetOnlineProgress();
            myMediaController.resetTime();
            myMediaController.resetProgress();
        }
    }

    /**
     * Unlike startNewUrl, there is no same-URL early return, so the current stream is always
     * restarted. The local seek is 0 for live and 1 otherwise.
     */
    public void restartUrl(String videoUrl, long channelId, long epgId, int epgType, String channelTitle, final boolean newChannel, final boolean hidePlayerCheck) {
        int seek;
        LogUtils.e(TAG, "newChannel: " + newChannel);
        isMediaPositionNotChanged();
        this.epgType = epgType;
        this.videoUrl = videoUrl;
        this.channelId = channelId;
        this.epgId = epgId;
        setTitle(channelTitle);
        if (!hidePlayerCheck) {
            showPlayer();
        }
        if (this.epgType == 1) { // Live - 0 sec
            seek = 0;
        } else {
            seek = 1;
        }
        if (newChannel) {
            if (myMediaController != null) {
                myMediaController.resetBitrate();
                myMediaController.resetOnlineProgress();
            }
            // When a stored media position exists, isMediaPositionExist(false) handles the start
            // and nothing is started here.
            if (!isMediaPositionExist(false)) {
                startNewUrl(seek);
            }
        } else {
            if (epgType == 1) {
                // Derives the current time from the authorize-time server and device readings.
                // Example: nowTime 5000 and start position 4400 give seek 600; a start at or after
                // nowTime gives seek 0. The int casts truncate.
                int nowTime = (int) MyMediaControllerOffset.getNowTime(channelPlayerListener.getAuthorizeServerTime(), channelPlayerListener.getAuthorizeDeviceTime(), channelPlayerListener.getNowDeviceTime());
                int position = (int) (nowTime - channelPlayerListener.getStartPosition());
                if (position > 0) {
                    seek = position;
                } else {
                    seek = 0;
                }
            }
            // Stored in the field because switchToState(0) starts playback from this.seek, not
            // from the local value.
            this.seek = seek;
            // Passes through the stub state (auto-hide off, state 3) and then loading, which
            // re-enables auto-hide and starts playback.
            switchToState(3);
            switchToState(0);
        }
    }

    public void startNewUrl(String videoUrl, long channelId, long epgId, int epgType, String channelTitle, final boolean newChannel, final boolean hidePlayerCheck, final boolean ignoreMediaPosition) {
        int seek;
        LogUtils.e(TAG, "newChannel: " + newChannel);
        isMediaPositionNotChanged();
        // Requires this.videoUrl to be non-null. The same URL is restarted only from stub (3) or
        // error (4); while it is loading, playing, paused or blocked, the call returns without
        // touching any field.
        if (this.videoUrl.equals(videoUrl)) {
            if (state == 3 || state == 4) {
            } else {
                return;
            }
        }
        this.epgType = epgType;
        this.videoUrl = videoUrl;
        this.channelId = channelId;
        this.epgId = epgId;
        setTitle(channelTitle);
        if (!hidePlayerCheck) {
            showPlayer();
        }
        if (this.epgType == 1) { // Live - 0 sec
            seek = 0;
        } else {
            seek = 1;
        }
        if (newChannel) {
            if (myMediaController != null) {
                myMediaController.resetBitrate();
                myMediaController.resetOnlineProgress();
            }
            // With ignoreMediaPosition true, the isMediaPositionExist lookup is skipped and the
            // stream starts directly.
            if (!ignoreMediaPosition) {
                if (!isMediaPositionExist(false)) {
                    startNewUrl(seek);
                }
            } else {
                startNewUrl(seek);
            }
        } else {
            // For the same channel, no media-position check is made and the stream starts
            // immediately.
            startNewUrl(seek);
        }
    }

    public void startFirstUrl(long pauseTime) {
        isMediaPositionNotChanged();
        // The pause time goes to the subclass hook first. Then state 1 resumes from 1, 2, 6 or 7,
        // or reloads through case 0 otherwise.
        loadNewDataIfMediaPositionExist(pauseTime);
        int newState = 1;
        mediaPlayerNeverStarted = false;
        switchToState(newState);
    }

    public void startNewUrl(long pauseTime) {
        // pauseTime goes only to the hook; the following case 0 still starts from the seek field.
        loadNewDataIfMediaPositionExist(pauseTime);
        switchToState(3);
        switchToState(0);
    }

    /**
     * Call to set Video content height & width
     *
     * @return Video content width (real value)
     */
    public int getTextureWidth() {
        // These size getters delegate without the null check that canOpenFullScreen performs, so
        // they need a created player.
        return myCaldalinPlayer.getTextureWidth();
    }

    /**
     * Call to set Video content height & width
     *
     * @return Video content height (real value)
     */
    public int getTextureHeight() {
        return myCaldalinPlayer.getTextureHeight();
    }

    /**
     * Call to set Video content height & width
     *
     * @return Video content width
     */
    public int getVideoWidth() {
        return myCaldalinPlayer.getVideoWidth();
    }

    /**
     * Call to set Video content height & width
     *
     * @return Video content height
     */
    public int getVideoHeight() {
        return myCaldalinPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        return myCaldalinPlayer.isPlaying();
    }

    public void setNextEpgsAvailable() {
        myMediaController.setNextEpgsAvailable();
    }

    public void setPrevEpgsAvailable() {
        myMediaController.setPrevEpgsAvailable();
    }

    public void setChannelEpgFragmentListener(ChannelEpgFragmentListener channelEpgFragmentListener) {
        // The listener is forwarded only when a controller exists at this moment.
        this.channelEpgFragmentListener = channelEpgFragmentListener;
        if (myMediaController != null) {
            myMediaController.setChannelEpgFragmentListener(this.channelEpgFragmentListener);
        }
    }

    public void addMediaPosition(final PlayerAction action, boolean extended) {
        // With epgType 2, nothing happens at all: no timer change and no report is sent.
        if (epgType == 2) {

        } else {
            if (!extended) {
                // The non-extended path comes from the periodic runnable. It cancels the chain
                // once PLAY finds the player stopped and never reposts it.
                if (action == PlayerAction.PLAY && !myCaldalinPlayer.isPlaying()) { // Play is not happening, remove handler
                    mediaPositionHandler.removeCallbacks(mediaPositionRunnable);
                }
            } else {
                switch (action) {
                    // An extended PLAY restarts the 30-second countdown from now. For example, a
                    // seek at 20 s into the interval pushes the next report 30 s later.
                    case PLAY: { // Start handler
                        mediaPositionHandler.removeCallbacks(mediaPositionRunnable);
                        mediaPositionHandler.postDelayed(mediaPositionRunnable, MEDIA_POSITION_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 30 sec
                        break;
                    }
                    case PAUSE: { // Remove handler
                        mediaPositionHandler.removeCallbacks(mediaPositionRunnable);
                        break;
                    }
                    case STOP: { // Remove handler
                        mediaPositionHandler.removeCallbacks(mediaPositionRunnable);
                        break;
                    }
                }
            }
            // The action and extended flag reach sendMediaPosition unchanged, after the timer has
            // been adjusted.
            sendMediaPosition(action, extended);
        }
    }

    public void addOttSpy(String event) {
        // The event must be non-null. Keep-alives only cancel the timer when playback has stopped,
        // start events restart the 5-minute timer, and pause events cancel it. Other events such
        // as LE or DVRE leave the timer alone.
        if (event.equals("LKA") || event.equals("DVRKA")) {
            if (!myCaldalinPlayer.isPlaying()) { // Play is not happening, remove handler
                ottSpyHandler.removeCallbacks(ottSpyRunnable);
            }
        } else if (event.equals("LS") || event.equals("DVRS")) {
            ottSpyHandler.removeCallbacks(ottSpyRunnable);
            ottSpyHandler.postDelayed(ottSpyRunnable, OTT_SPY_RUNNABLE_DELAY_IN_MILLS); // Shedule repeating at 5 min
        } else if (event.equals("LP") || event.equals("DVRP")) {
            ottSpyHandler.removeCallbacks(ottSpyRunnable); // Remove handler
        }
        // Every event is sent, including for epgType 2, which addMediaPosition skips.
        sendOttSpy(event);
    }

    /**
     * Called from switchView(0, …) just before the image layout is hidden.
     */
    public abstract void resetImageLayout();

    /**
     * Receives the pause time or seek from startFirstUrl(long) and startNewUrl(long) before their
     * state switches.
     */
    public abstract void loadNewDataIfMediaPositionExist(long position);
}
