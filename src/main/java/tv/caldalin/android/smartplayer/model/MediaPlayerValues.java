/*
 * Mirrors a media player's state in plain flags and positions, so callers can read it without
 * querying the player. Lifecycle hooks such as onOpenVideo, onPrepared, onCompletion, onError,
 * onSeekTo and onSeekComplete each change several flags together. When onStart or onPause arrives
 * during a seek or while buffering, the request is stored in the play/pause-after flags. Those
 * flags are cleared by onSeekComplete, by setBuffering(false), or by the hooks that call
 * clearPlayAfter. setSeekFrom stamps the time, so getCurrentPosition can report the seek target
 * for a short window afterwards.
 */
package tv.caldalin.android.smartplayer.model;

/**
 * This objects need only for synchronize MediaPlayer status.
 *
 */
public class MediaPlayerValues {
    public final String TAG = MediaPlayerValues.class.getSimpleName();
    /**
     * Length of the window after setSeekFrom during which getCurrentPosition may replace the
     * reported position with seekTo.
     */
    public static final int SEEK_FROM_MILLIS_DELAY_IN_MILLIS = 5000;

    private boolean playing = false;
    private boolean prepared = false;
    private boolean seeking = false;
    private boolean playedBeforeSeek = false;
    private boolean completion = false;
    private boolean error = false;
    private boolean stopped = false;
    private boolean buffering = false;
    private long seekFrom;
    private long seekTo;
    private long pausePosition = 0;
    private int duration;
    private String dataSource;
    private long lastCurrentPosition;
    /**
     * Wall-clock time of the last setSeekFrom. It starts at 0, so the window is closed until the
     * first seek is recorded.
     */
    private long seekFromMillis;
    /**
     * These two are public and can be written directly; setBuffering(false) and clearPlayAfter
     * reset them.
     */
    public boolean playAfterBuffering = false;
    public boolean pauseAfterBuffering = false;
    private boolean playAfterSeeking = false;
    private boolean pauseAfterSeeking = false;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * -1 marks the duration as unknown until setDuration stores a real value.
     */
    public void resetDuration() {
        duration = -1;
    }

    public long getSeekTo() {
        return seekTo;
    }

    /**
     * Only setSeekFrom restarts the substitution window; setting seekTo alone does not.
     */
    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    public void setSeekFrom(long seekFrom) {
        this.seekFrom = seekFrom;
        seekFromMillis = System.currentTimeMillis();
    }

    public long getLastCurrentPosition() {
        return lastCurrentPosition;
    }

    public void setLastCurrentPosition(long lastCurrentPosition) {
        this.lastCurrentPosition = lastCurrentPosition;
    }

    /**
     * Inside the window, a reported position nearer seekFrom than seekTo is replaced by seekTo.
     * Example: seekFrom 10000, seekTo 60000; a reported 10500 gives diffs 500 and 49500, so it
     * returns 60000. A reported 59000 gives 49000 and 1000, so 59000 is kept. Equal distances also
     * keep the reported value.
     */
    public long getCurrentPosition(long currentPosition) {
        // Shortly after a seek the reported position may still be near the old one; report the seek target instead.
        if (System.currentTimeMillis() - seekFromMillis <= SEEK_FROM_MILLIS_DELAY_IN_MILLIS) {
            final long seekFromDiff = Math.abs(seekFrom - currentPosition);
            final long seekToDiff = Math.abs(seekTo - currentPosition);
            if (seekFromDiff < seekToDiff) { // Position is closer to seekFrom than to seekTo, so return seekTo.
                currentPosition = seekTo;
            }
        }

        return currentPosition;
    }

    public boolean isPrepered() {
        return prepared;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isCompletion() {
        return completion;
    }

    public boolean isError() {
        return error;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPlayedBeforeSeek() {
        return playedBeforeSeek;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setCompletion(boolean completion) {
        this.completion = completion;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setStopped(boolean stopped) {
        // Stopping also clears playing; setStopped(false) leaves playing as it was.
        this.stopped = stopped;
        if (stopped) {
            playing = false;
        }
    }

    /**
     * onStart sets this to true and onSeekComplete clears it.
     */
    public void setPlayedBeforeSeek(boolean isPlay) {
        this.playedBeforeSeek = isPlay;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (!buffering) {
            playAfterBuffering = false;
            pauseAfterBuffering = false;
        }
    }

    /**
     * Leaves playing, completion, error and the play/pause-after flags untouched.
     */
    public void onDestroySurfaceView() {
        prepared = false;
        seeking = false;
        buffering = false;
    }

    public void onSetVideoURI() {
        prepared = false;
    }

    /**
     * Resets the flags for a new source but keeps playing, playedBeforeSeek, the positions and
     * dataSource.
     */
    public void onOpenVideo() {
        completion = false;
        error = false;
        stopped = false;
        prepared = false;
        buffering = false;
        seeking = false;
        clearPlayAfter();
    }

    public void onPrepared() {
        prepared = true;
        buffering = false;
        completion = false;
        clearPlayAfter();
    }

    public void onCompletion() {
        completion = true;
        prepared = false;
        buffering = false;
        playing = false;
        clearPlayAfter();
    }

    /**
     * Unlike onCompletion, this keeps prepared and the pending play/pause-after flags.
     */
    public void onError() {
        error = true;
        buffering = false;
        playing = false;
    }

    public void onSeekComplete() {
        seeking = false;
        playedBeforeSeek = false;
        playAfterSeeking = false;
        pauseAfterSeeking = false;
    }

    public void onSeekTo() {
        seeking = true;
    }

    /**
     * playing becomes true at once, even mid-seek or while buffering; the stored intent tells the
     * caller to act on it later.
     */
    public void onStart() {
        playedBeforeSeek = true;
        playing = true;
        if (isSeeking()) {
            setPlayAfterSeeking();
        }
        if (isBuffering()) {
            setPlayAfterBuffering();
        }
    }

    public void onPrepareAsync() {
        playing = false;
    }

    /**
     * Does not clear playing; it only stores a pause intent while seeking or buffering.
     */
    public void onPause() {
        if (isSeeking()) {
            setPauseAfterSeeking();
        }
        if (isBuffering()) {
            setPauseAfterBuffering();
        }
    }

    public void onRelease() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPausePosition(long currentPosition) {
        pausePosition = currentPosition;
    }

    public long getPausePosition() {
        return pausePosition;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void shutdownPlayer() {
        prepared = false;
    }

    public boolean isPlayAfterBuffering() {
        return playAfterBuffering;
    }

    public boolean isPauseAfterBuffering() {
        return pauseAfterBuffering;
    }

    public boolean isPlayAfterSeeking() {
        return playAfterSeeking;
    }

    public boolean isPauseAfterSeeking() {
        return pauseAfterSeeking;
    }

    private void setPlayAfterBuffering() {
        playAfterBuffering = true;
    }

    private void setPauseAfterBuffering() {
        pauseAfterBuffering = true;
    }

    private void setPlayAfterSeeking() {
        playAfterSeeking = true;
    }

    private void setPauseAfterSeeking() {
        pauseAfterSeeking = true;
    }

    /**
     * Clears all four pending-intent flags used by onOpenVideo, onPrepared and onCompletion.
     */
    private void clearPlayAfter() {
        playAfterBuffering = false;
        pauseAfterBuffering = false;
        playAfterSeeking = false;
        pauseAfterSeeking = false;
    }
}
