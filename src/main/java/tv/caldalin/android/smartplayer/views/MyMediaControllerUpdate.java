/*
 * Drives what the player control overlay shows: it shows and hides the top/bottom controller and
 * refreshes the time labels, the seek bar's primary and secondary progress, and the play/pause,
 * next/prev, volume, favorite, recorded, full-screen and aspect-ratio controls. Timed work goes
 * through three abstract hooks that subclasses implement, so show() schedules progress and
 * fade-out messages rather than running them itself. Most branches depend on
 * playerListener.getType(): type 1 counts as a movie, and type 0 also consults
 * channelPlayerListener for EPG and DVR rules. initUpdate must run first because it creates the
 * formatter that movie time labels use.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import tv.caldalin.android.smartplayer.R;
import tv.caldalin.android.smartplayer.preference.AspectRatioPreference;
import tv.caldalin.android.smartplayer.utils.LogUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;
import tv.caldalin.android.smartplayer.utils.SystemUIVisibilityUtils;

/**
 * Abstract layer that turns player and channel listener state into widget state; the widgets and
 * listeners themselves are inherited fields.
 */
public abstract class MyMediaControllerUpdate extends MyMediaControllerProgress {

    /**
     * Subtracted from the online position before it is scaled onto the seek bar, in both
     * resetProgress and updatePlayedOnlineEpgProgress, so both places must stay in step if this
     * changes.
     */
    private int SMART_PLAYER_AND_SERVER_ONLINE_TIME_DIFFERENCE = 40000;

    /**
     * Shared buffer behind formatter; timeFormat clears it before each use, otherwise successive
     * results would be appended to each other.
     */
    private StringBuilder formatBuilder;
    /**
     * Null until initUpdate runs, so movie time formatting before then would fail.
     */
    private Formatter formatter;
    /**
     * Last played-EPG percent sent to channelEpgFragmentListener, kept so the same value is not
     * sent twice; resetProgress sets it back to 0.
     */
    private int prevPlayedEpgPercent;

    /**
     * When false, hide() does nothing; hideAnywhere ignores this flag.
     */
    private boolean autoHide;

    /**
     * Set back to false by switchButton whenever mute or unmute is applied.
     */
    protected boolean breakVolume;

    /**
     * Private preferences file and key that getPlayerControlsAutoHide reads.
     */
    private final String PREFERENCES_FILE_NAME = "preference_file.out";
    private final String KEY_SERVER_VISIBLE_PLAYER_CONTROLS = "key_server_visible_player_controls";


    /**
     * Each of the three constructors sets the same defaults; none of them calls initUpdate, so the
     * caller must.
     */
    public MyMediaControllerUpdate(Context context) {
        super(context);

        autoHide = true;
        prevPlayedEpgPercent = 0;
    }

    public MyMediaControllerUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);

        autoHide = true;
        prevPlayedEpgPercent = 0;
    }

    public MyMediaControllerUpdate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        autoHide = true;
        prevPlayedEpgPercent = 0;
    }

    /**
     * initHandler runs before showAndUpdate, which posts messages through messageRestart. The
     * formatter is built before showAndUpdate because update reaches timeFormat, which clears
     * formatBuilder for movies.
     */
    @Override
    public void initUpdate() {
        initHandler();
        updateAspectRatio();

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        showAndUpdate();
    }

    /**
     * Reports the inner controller's visibility rather than this view's own, so every show/hide
     * check depends on it; without the controller it reads as INVISIBLE.
     */
    @Override
    public int getVisibility() {
        return topAndBottomController != null ? topAndBottomController.getVisibility() : View.INVISIBLE;
    }

    /**
     * Only the inner controller changes; this view's own visibility is left as it is, and a
     * missing controller makes this a no-op.
     */
    @Override
    public void setVisibility(int visibility) {
        if (topAndBottomController != null) {
            topAndBottomController.setVisibility(visibility);
        }
    }

    /**
     * Does nothing until playback is prepared; the hide branch can still be refused by hide()'s
     * own conditions.
     */
    public void toggleVisibility() {
        if (controlSmartPlayerListener.isPrepared()) {
            if (getVisibility() == View.VISIBLE) {
                hide();
            } else {
                showAndUpdate();
            }
        }
    }

    /**
     * Shows the controls, restarts the progress message and schedules a fade-out after the default
     * timeout.
     */
    public void show() {
        show(CONTROLLER_FADE_OUT_TIMEOUT, true);
    }

    /**
     * Same as show(), but progress is only restarted if the controls were hidden.
     */
    public void showWithoutUpdateUi() {
        show(CONTROLLER_FADE_OUT_TIMEOUT, false);
    }

    /**
     * With mandatoryUpdateProgress true, progress is restarted on every call; with false, only
     * when the controls go from hidden to visible. A timeout of 0 schedules no fade-out, so the
     * controls stay until something hides them, and a non-zero timeout restarts any pending
     * fade-out.
     */
    public void show(int timeout, boolean mandatoryUpdateProgress) {
        if (mandatoryUpdateProgress) {
            messageRestart(MESSAGE_SHOW_PROGRESS, 0);
        }

        if (timeout != 0) {
            messageRestart(MESSAGE_FADE_OUT, timeout);
        }

        if (getVisibility() != View.VISIBLE) {
            if (!mandatoryUpdateProgress) {
                messageRestart(MESSAGE_SHOW_PROGRESS, 0);
            }

            setVisibility(View.VISIBLE);
            setNameVisibility(View.VISIBLE);
            setAspectRatioVisibility(View.VISIBLE);
            // Brings the system UI back along with the controls, given the current full-screen
            // state.
            SystemUIVisibilityUtils.toggleFullScreenSystemUI(context, true, playerListener.isFullScreen());
        }
    }

    /**
     * Hides only while playing or buffering, so controls stay on screen when playback is paused,
     * stopped or completed, and never when autoHide is false.
     */
    public void hide() {
        if (autoHide && controlSmartPlayerListener != null) {
            if (controlSmartPlayerListener.isPlaying()
                    || (!controlSmartPlayerListener.isPlaying() && controlSmartPlayerListener.isBuffering())) {
                setVisibility(View.INVISIBLE);
                setNameVisibility(View.INVISIBLE);
                setAspectRatioVisibility(View.INVISIBLE);
                SystemUIVisibilityUtils.toggleFullScreenSystemUI(context, false, playerListener.isFullScreen());
            }
        }
    }

    /**
     * Hides unconditionally, regardless of autoHide and playback state.
     */
    public void hideAnywhere() {
        setVisibility(View.INVISIBLE);
        setNameVisibility(View.INVISIBLE);
        setAspectRatioVisibility(View.INVISIBLE);
        SystemUIVisibilityUtils.toggleFullScreenSystemUI(context, false, playerListener.isFullScreen());
    }

    /**
     * Shows with the default fade-out, then refreshes every control once.
     */
    public void showAndUpdate() {
        show();
        update();
    }

    /**
     * Like showAndUpdate(), but a timeout of 0 keeps the controls up with no fade-out.
     */
    public void showAndUpdate(int timeout) {
        show(timeout, true);
        update();
    }

    /**
     * Refreshes progress first, then every control. Without a player listener only the play/pause
     * button is refreshed.
     */
    public void update() {
        updateProgress();

        if (playerListener != null) {
            if (playerListener.canSeek()) {
                if (seekBarDuration != null) {
                    seekBarDuration.setEnabled(true);
                }
            } else {
                if (seekBarDuration != null) {
                    seekBarDuration.setEnabled(false);
                }
            }
            if (startTime != null) {
                startTime.setVisibility(View.VISIBLE);
            }
            if (endTime != null) {
                endTime.setVisibility(View.VISIBLE);
            }
            // The label that follows the seek bar thumb is skipped here because
            // updateTextOverSeekBarThumbPosition controls its visibility.
            if (currentTime != null && currentTime.getId() != R.id.current_time_over_seek_bar_thumb) {
                currentTime.setVisibility(View.VISIBLE);
            }

            updatePausePlay();
            updateNextPrev();
            updateBitrate();
            updateFullSmallScreen();
            updateVolume();
            updateAspectRatio();
            updateRecorded();
            updateFavorite();
        } else {
            updatePausePlay();
        }
    }

    /**
     * Movies go back to 0. Other types place the thumb at the online position minus the offset,
     * scaled to the bar; for example, with max 1000, position 100000 and duration 200000 the
     * result is 60000*1000/200000 = 300. A zero duration leaves the bar untouched.
     */
    public void resetProgress() {
        prevPlayedEpgPercent = 0;
        if (seekBarDuration != null) {
            if (isMovie()) {
                seekBarDuration.setProgress(0);
                updateTextOverSeekBarThumbPosition(0);
            } else {
                final int currentTime = getOnlinePosition() - SMART_PLAYER_AND_SERVER_ONLINE_TIME_DIFFERENCE;
                final int duration = getOnlineDuration();

                final long maxProgress = seekBarDuration.getMax();

                if (duration != 0) {
                    // maxProgress is long, so the product is computed in long and large
                    // millisecond positions do not overflow int.
                    final long position = (currentTime * maxProgress) / duration;

                    seekBarDuration.setProgress((int) (position));

                    updateTextOverSeekBarThumbPosition((int) position);
                }
            }
        }
    }

    /**
     * Movies show all labels from zero. Other types use the online position and channel start with
     * duration 0, so the end label shows the same time as the start label.
     */
    public void resetTime() {
        long nowDuration = 0;
        int currentPosition = 0;
        long startPosition = 0;

        if (!isMovie()) {
            nowDuration = 0;
            currentPosition = getOnlinePosition();
            startPosition = channelPlayerListener.getStartPosition();
        }
        updateTime(currentTime, nowDuration, currentPosition, startPosition);
        updateTime(startTime, nowDuration, currentPosition, startPosition);
        updateTime(endTime, nowDuration, currentPosition, startPosition);
    }

    /**
     * Does nothing unless playback is prepared or completed; otherwise it writes all three labels
     * and the seek bar for the given position and duration.
     */
    protected void updateTime(int position, int duration) {
        long startPosition = channelPlayerListener.getStartPosition();

        if (controlSmartPlayerListener.isPrepared() ||
                controlSmartPlayerListener.isCompletion()) {
            updateTime(currentTime, duration, position, startPosition);
            Log.d(TAG, "updateTime() called with: " + "position = [" + position + "], duration = [" + duration + "]");
            updateTime(startTime, duration, position, startPosition);
            updateTime(endTime, duration, position, startPosition);

            updateProgress(position, duration);
        }
    }

    /**
     * Picks the text by view id: the current label shows start+position, the start label shows
     * start, and the end label shows start+duration. For example, with start 1000, position 500
     * and duration 3000 it formats 1500 and 4000. Any other id gets an empty string.
     */
    private void updateTime(TextView time, long duration, int position, long startPosition) {
        if (time != null) {
            String text = "";
            int id = time.getId();
            if (id == R.id.current_time || id == R.id.current_time_over_seek_bar_thumb) {
                text = timeFormat(position + startPosition);
            } else if (id == R.id.start_time) {
                text = timeFormat(startPosition);
            } else if (id == R.id.end_time) {
                text = timeFormat(startPosition + duration);
            }

            // Sets the text only when it differs, which avoids relayouts on every progress tick.
            if (!time.getText().equals(text)) {
                time.setText(text);
            }
        }
    }

    /**
     * Hides the bar when volume cannot be changed. Otherwise it maps the current music-stream
     * level onto the bar, e.g. level 5 of 15 on a bar of max 300 gives 100; when muted it shows 0.
     */
    private void updateVolume() {
        if (seekBarVolume != null) {
            if (!playerListener.canVolume()) {
                seekBarVolume.setVisibility(View.GONE);
            } else {
                seekBarVolume.setVisibility(View.VISIBLE);

                if (volumeEnable) {
                    float volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    seekBarVolume.setProgress((int) (seekBarVolume.getMax() * volume));
                } else {
                    seekBarVolume.setProgress(0);
                }
            }
        }
    }

    private void updateFavorite() {
        updateFavorite(channelPlayerListener.isFavorite());
    }

    /**
     * Shown only for type 0 with favorites available, selected to match isFavorite; it is left
     * untouched unless next, prev and favorite all exist.
     */
    private void updateFavorite(boolean isFavorite) {
        if (next != null && prev != null && favorite != null) {
            if (playerListener.getType() == 0 && channelPlayerListener.isFavoriteAvailable()) {
                favorite.setVisibility(View.VISIBLE);
                favorite.setSelected(isFavorite);
            } else {
                favorite.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 0 with next/prev access, OTT DVR and previous access shows both buttons. EPG type 0
     * enables each from its availability flag, and type 1 allows only prev. Other EPG types leave
     * the buttons as they were; without those rights both are GONE.
     */
    public void updateNextPrev() {
        if (next != null && prev != null) {
            if (playerListener.getType() == 0
                    && channelPlayerListener.getAccessNextPrevButton()
                    && channelPlayerListener.getOttDvr()
                    && channelPlayerListener.getAccessPrevious()) {
                switch (channelPlayerListener.getEpgType()) {
                    case 0:
                        next.setVisibility(View.VISIBLE);
                        prev.setVisibility(View.VISIBLE);
                        if (nextEpgAvailable) {
                            next.setEnabled(true);
                        } else {
                            next.setEnabled(false);
                        }
                        if (prevEpgAvailable) {
                            prev.setEnabled(true);
                        } else {
                            prev.setEnabled(false);
                        }
                        break;
                    case 1:
                        next.setVisibility(View.VISIBLE);
                        prev.setVisibility(View.VISIBLE);
                        next.setEnabled(false);
                        prev.setEnabled(true);
                        break;
                }
            } else {
                next.setVisibility(View.GONE);
                prev.setVisibility(View.GONE);
            }
        }
    }

    /**
     * switchButton(2) marks the button selected and switchButton(1) unselected. It is selected
     * while playing, buffering, dragging, in an unknown state or without a listener, and
     * unselected when prepared but idle or when completed. Type 0 channels without OTT DVR or
     * pause access hide the button.
     */
    public void updatePausePlay() {
        if (playPause != null) {
            if (playerListener == null) {
                switchButton(2);
            } else if (playerListener.getType() == 0
                    && (!channelPlayerListener.getOttDvr()
                    || (channelPlayerListener.getOttDvr() && !channelPlayerListener.getAccessPause()))) {
                playPause.setVisibility(View.INVISIBLE);
            } else {
                playPause.setVisibility(View.VISIBLE);

                if (controlSmartPlayerListener != null && controlSmartPlayerListener.isPlaying()) {
                    switchButton(2);
                } else if (dragging
                        || controlSmartPlayerListener.isBuffering()
                ) {
                    switchButton(2);
                } else if (controlSmartPlayerListener.isPrepared()) {
                    if (controlSmartPlayerListener != null && controlSmartPlayerListener.isPlaying()) {
                        switchButton(2);
                    } else if (controlSmartPlayerListener != null && controlSmartPlayerListener.isSeeking()) {
                        // While seeking, only EPG type 2 turns the button unselected; other types
                        // keep their current state.
                        if (channelPlayerListener.getEpgType() == 2) {
                            switchButton(1);
                        }
                    } else if (!controlSmartPlayerListener.isPlaying()) {
                        switchButton(1);
                    }
                } else if (controlSmartPlayerListener.isCompletion()) {
                    switchButton(1);
                } else {
                    switchButton(2);
                }
            }
        }
    }

    /**
     * Codes 1 and 2 set play/pause selection, 3 unmutes, 4 mutes, and 5 and 6 set the favorite
     * flag. Every code is ignored while playPause is null, even the volume and favorite codes.
     */
    public void switchButton(int position) {
        if (playPause != null) {
            switch (position) {
                case 1:
                    playPause.setSelected(false);
                    break;
                case 2:
                    playPause.setSelected(true);
                    break;
                case 3:
                    volume.setSelected(false);
                    volumeEnable = true;
                    breakVolume = false;
                    // Restores the stream level saved by code 4 before the bar is redrawn.
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0);
                    updateVolume();
                    break;
                case 4:
                    volume.setSelected(true);
                    volumeEnable = false;
                    breakVolume = false;
                    // Saves the current stream level so code 3 can restore it later.
                    volumeValue = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    updateVolume();
                    break;
                case 5:
                    channelPlayerListener.setFavorite(true);
                    updateFavorite(true);
                    break;
                case 6:
                    channelPlayerListener.setFavorite(false);
                    updateFavorite(false);
                    break;
            }
        }
    }

    /**
     * Selected means not in full screen, and also when there is no listener.
     */
    private void updateFullSmallScreen() {
        if (fullScreen != null) {
            fullScreen.setSelected(playerListener == null || !playerListener.isFullScreen());
        }
    }

    /**
     * Non-channel types always update. Channels update only when not dragging and at least
     * PAUSE_DELAY after pauseTime, so a fresh pause or seek is not overwritten. A channel with
     * start position 0 gets a disabled bar and blank labels.
     */
    protected void updateProgress() {
        if (playerListener != null
                && (playerListener.getType() != 0 ||
                (playerListener != null
                        && !dragging
                        && getNowTime() - pauseTime >= PAUSE_DELAY))
                ) {
            if (playerListener.getType() == 0 &&
                    channelPlayerListener.getStartPosition() == 0
                    ) {
                seekBarDuration.setEnabled(false);
                if (currentTime != null) {
                    currentTime.setText("");
                }
                if (startTime != null) {
                    startTime.setText("");
                }
                if (endTime != null) {
                    endTime.setText("");
                }
            } else {
                int position = getCurrentPositionRelative();
                int duration = getDuration();
                // Clamps the position to the duration and asks the channel listener to refresh the
                // EPG, since the current programme has run out.
                if (position >= duration) {
                    position = duration;
                    channelPlayerListener.updateEpgPlayer();
                }


                // Stops the repeating progress message once playback has completed.
                if (controlSmartPlayerListener.isCompletion()) {
                    messageRemove(MESSAGE_SHOW_PROGRESS);
                }

                updateTime(position, duration);
            }
        }
    }

    /**
     * Scales the position onto the bar and stores the percent as the content description; for
     * example, max 1000, position 30000 and duration 120000 give progress 250 and "25". A
     * non-positive duration resets the bar to 0.
     */
    public void updateProgress(final int position, final int duration) {
        if (seekBarDuration != null) {
            if (duration > 0) {
                final long maxProgress = seekBarDuration.getMax();

                final long progress = (maxProgress * position) / duration;
                final long progressPercent = (100 * progress) / maxProgress;

                seekBarDuration.setProgress((int) progress);
                seekBarDuration.setContentDescription(String.valueOf(progressPercent));

                Log.d(TAG, "updateProgress(): " + progress);

                updateTextOverSeekBarThumbPosition((int) progress);
            } else {
                seekBarDuration.setProgress(0);
                updateTextOverSeekBarThumbPosition(0);
            }
        }
    }

    /**
     * Moves the over-thumb label along the bar: x = progress/max * (barWidth - labelWidth -
     * thumbOffset) + thumbOffset/2. For example, max 1000, progress 500, bar 600, label 100 and
     * offset 20 give 250; progress of 5 or less adds 8 more. The label stays hidden until the bar
     * has a width.
     */
    public void updateTextOverSeekBarThumbPosition(final int progress) {
        Log.d(TAG, "updateTextOverSeekBarThumbPosition(): " + progress);
        if (currentTime != null && currentTime.getId() == R.id.current_time_over_seek_bar_thumb) {
            float xOffset = (float) progress / (float) seekBarDuration.getMax();
            xOffset *= (seekBarDuration.getWidth() - currentTime.getWidth() - seekBarDuration.getThumbOffset());
            xOffset += seekBarDuration.getThumbOffset() / 2;
            if (progress <= 5) {
                xOffset += 8;
            }
            currentTime.setX(xOffset);
            currentTime.setVisibility(seekBarDuration.getWidth() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sends the truncated percent played to the EPG fragment only when it changes and is within
     * 0..100; for example, 45000 of 180000 gives 25. Once the position passes the channel end
     * position, type 0 switches to the next played EPG entry.
     */
    public void updatePlayedEpgProgress() {
        int currentPosition = getCurrentPositionRelative();
        int duration = getDuration();

        if (currentPosition > 0 && duration != 0) {
            float f = currentPosition;
            f /= duration;
            f *= 100;
            int percent = (int) f;

            if (channelEpgFragmentListener != null && percent >= 0 && percent <= 100 && prevPlayedEpgPercent != percent) {
                prevPlayedEpgPercent = percent;
                channelEpgFragmentListener.setPlayedEpgProgress(percent);
            }

            if (currentPosition > channelPlayerListener.getEndPosition()) {
                LogUtils.e(TAG, "percent >= 100");
                if (playerListener.getType() == 0) {
                    channelPlayerListener.switchPlayedEpg();
                }
            }
        }
    }

    /**
     * Movies clear the secondary progress. Other types use the same gating as updateProgress, then
     * scale the offset-adjusted online position onto the secondary progress; for example, 100000
     * of 200000 becomes 60000, which is 300 on a bar of 1000.
     */
    public void updatePlayedOnlineEpgProgress() {
        if (playerListener != null) {
            if (playerListener.getType() == 1) {
                if (seekBarDuration != null) {
                    seekBarDuration.setSecondaryProgress(0);
                }
            } else if (playerListener.getType() != 0
                    || (playerListener != null
                    && !dragging
                    && getNowTime() - pauseTime >= PAUSE_DELAY)) {
                int currentTime = getOnlinePosition();
                int playedOnlineEpgDuration = getOnlineDuration();

                // The offset is skipped when the position is at or below it, and when it equals
                // the duration exactly, so the programme's end still reaches the full bar.
                if (currentTime > SMART_PLAYER_AND_SERVER_ONLINE_TIME_DIFFERENCE && currentTime != playedOnlineEpgDuration) {
                    currentTime -= SMART_PLAYER_AND_SERVER_ONLINE_TIME_DIFFERENCE;
                }

                if (seekBarDuration != null) {
                    final long maxProgress = seekBarDuration.getMax();

                    if (playedOnlineEpgDuration != 0) {
                        final long position = (maxProgress * currentTime) / playedOnlineEpgDuration;
                        seekBarDuration.setSecondaryProgress((int) (position));

                        // Past the end of the programme, type 0 switches to the next online EPG
                        // entry, but only once its end position is earlier than the current time.
                        if (currentTime > playedOnlineEpgDuration) {
                            LogUtils.e(TAG, "percent >= 100");
                            if (playerListener.getType() == 0) {
                                if (channelPlayerListener.getPlayedOnlineEndPosition() < getNowTime()) {
                                    channelPlayerListener.switchPlayedOnlineEpg();
                                }
                            }
                        }
                    } else {
                        seekBarDuration.setSecondaryProgress(0);
                    }
                }
            }
        }
    }


    /**
     * Movies turn milliseconds into HH:MM:SS, or MM:SS when under an hour and not purchased; for
     * example, 3725000 gives 01:02:05 and 125000 gives 02:05. Other types go through the inherited
     * timeFormat formatter.
     */
    private String timeFormat(long time) {
        String timeText = "";
        if (isMovie()) {
            time /= 1000;
            long seconds = time % 60;
            long minutes = (time / 60) % 60;
            long hours = time / 3600;

            formatBuilder.setLength(0);
            if (hours > 0 || playerListener.isPurchased()) {
                timeText = formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                timeText = formatter.format("%02d:%02d", minutes, seconds).toString();
            }
        } else {
            timeText = timeFormat.format(time).toString();
        }

        return timeText;
    }

    private boolean isMovie() {
        return playerListener.getType() == 1;
    }

    /**
     * When the stored preference disables auto-hide, the argument is ignored and autoHide is
     * forced to false.
     */
    public void setAutoHide(boolean autoHide) {
        if (getPlayerControlsAutoHide()) {
            this.autoHide = autoHide;
        } else {
            this.autoHide = false;
        }
    }

    /**
     * Acts only when full screen is allowed; the system UI follows the controller's current
     * visibility, the title is offered and the padding is adjusted for full screen.
     */
    public void openFullScreen(PlayerScreenUtils playerScreenUtils) {
        if (playerListener != null && playerListener.canFullScreen()) {
            SystemUIVisibilityUtils.toggleFullScreenSystemUI(context, getVisibility() == View.VISIBLE, true);
            setNameVisibility(View.VISIBLE);
            updateFullSmallScreen();
            SystemUIVisibilityUtils.setPadding(context, topAndBottomController, playerScreenUtils, true);
        }
    }

    /**
     * Counterpart of openFullScreen: it hides the title and restores the padding for the normal
     * layout.
     */
    public void closeFullScreen(PlayerScreenUtils playerScreenUtils) {
        if (playerListener != null && playerListener.canFullScreen()) {
            SystemUIVisibilityUtils.toggleFullScreenSystemUI(context, getVisibility() == View.VISIBLE, false);
            setNameVisibility(View.INVISIBLE);
            updateFullSmallScreen();
            SystemUIVisibilityUtils.setPadding(context, topAndBottomController, playerScreenUtils, false);
        }
    }

    /**
     * The title is offered only for type 0 in full screen; titleTest gets the text even when title
     * is missing.
     */
    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);

            if (playerListener != null && playerListener.isFullScreen() && playerListener.getType() == 0) {
                setNameVisibility(View.VISIBLE);
            } else {
                setNameVisibility(View.INVISIBLE);
            }
        }

        if (titleTest != null) {
            titleTest.setText(title);
        }
    }

    /**
     * The requested visibility applies only to type 0 in full screen while the controller is
     * visible; in every other case the title is INVISIBLE.
     */
    public void setNameVisibility(int visibility) {
        if (title != null) {
            if (playerListener != null) {
                if (playerListener.getType() == 0) {
                    if (playerListener.isFullScreen()) {
                        if (getVisibility() == View.VISIBLE) {
                            title.setVisibility(visibility);
                        } else {
                            title.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        title.setVisibility(View.INVISIBLE);
                    }
                } else {
                    title.setVisibility(View.INVISIBLE);
                }
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shown for type 0 unless its EPG type is 1, and hidden for other types.
     */
    public void updateRecorded() {
        if (recorded != null) {
            if (playerListener.getType() == 0) {
                if (channelPlayerListener.getEpgType() == 1) {
                    setRecordedVisibility(View.INVISIBLE);
                } else {
                    setRecordedVisibility(View.VISIBLE);
                }
            } else {
                setRecordedVisibility(View.INVISIBLE);
            }
        }
    }

    public void setRecordedVisibility(int visibility) {
        if (recorded != null) {
            recorded.setVisibility(visibility);
        }
    }

    /**
     * Saves before updateAspectRatio runs, because that method reads the stored type to choose the
     * icons.
     */
    public void setAspectRatio(int aspectRatio) {
        AspectRatioPreference.saveType(context, aspectRatio);
        if (playerListener != null) {
            playerListener.onChangeAspectRatio();
        }

        updateAspectRatio();
    }

    private void updateAspectRatio() {
        if (aspectRatioLetterBox != null
                && aspectRatioPanAndScanWidth != null
                && aspectRatioPanAndScanHeight != null) {
            // 0: letter box, 1: pan and scan by width, 2: pan and scan by height
            switch (AspectRatioPreference.getType(context)) {
                case 0:
                    aspectRatioLetterBox.setImageResource(R.drawable.ic_player_aspect_ratio_letter_box_enabled);
                    aspectRatioPanAndScanWidth.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_width_disabled);
                    aspectRatioPanAndScanHeight.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_height_disabled);
                    break;
                case 1:
                    aspectRatioLetterBox.setImageResource(R.drawable.ic_player_aspect_ratio_letter_box_disabled);
                    aspectRatioPanAndScanWidth.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_width_enabled);
                    aspectRatioPanAndScanHeight.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_height_disabled);
                    break;
                case 2:
                    aspectRatioLetterBox.setImageResource(R.drawable.ic_player_aspect_ratio_letter_box_disabled);
                    aspectRatioPanAndScanWidth.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_width_disabled);
                    aspectRatioPanAndScanHeight.setImageResource(R.drawable.ic_player_aspect_ratio_pan_and_scan_height_enabled);
                    break;
            }
        }
    }

    public void setAspectRatioVisibility(int visibility) {
        if (aspectRatioLetterBox != null
                && aspectRatioPanAndScanWidth != null
                && aspectRatioPanAndScanHeight != null) {
            aspectRatioLetterBox.setVisibility(visibility);
            aspectRatioPanAndScanWidth.setVisibility(visibility);
            aspectRatioPanAndScanHeight.setVisibility(visibility);
        }
    }


    /**
     * Only ever set to true here; updateNextPrev reads it for EPG type 0.
     */
    public void setNextEpgsAvailable() {
        nextEpgAvailable = true;
    }

    public void setPrevEpgsAvailable() {
        prevEpgAvailable = true;
    }

    public boolean isFullScreen() {
        return playerListener != null ? playerListener.isFullScreen() : false;
    }

    /**
     * Called first in initUpdate to set up whatever delivers the messages.
     */
    protected abstract void initHandler();

    /**
     * Used to stop the progress message once playback has completed.
     */
    protected abstract void messageRemove(int message);

    /**
     * Called with delay 0 to run progress at once, and with the fade-out timeout to delay hiding.
     */
    protected abstract void messageRestart(int message, int delay);


    /**
     * Read from preferences on every call, defaulting to true when the key is absent.
     */
    public boolean getPlayerControlsAutoHide() {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_SERVER_VISIBLE_PLAYER_CONTROLS, true);
    }
}
