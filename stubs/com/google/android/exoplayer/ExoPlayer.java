// Stand-in for ExoPlayer r1's ExoPlayer (com.google.android.exoplayer), which no package registry
// serves: only the playback states the project reads. The player itself is not rebuilt;
// tv.caldalin.android.smartplayer.exo.core.DemoPlayer hands playback to android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * Playback states reported to DemoPlayer.Listener.onStateChanged.
 */
public interface ExoPlayer {

    /** No media is prepared: before prepare, or after an error. */
    int STATE_IDLE = 1;
    /** The media is being opened. */
    int STATE_PREPARING = 2;
    /** Prepared, but waiting for data (after a seek, or when the stream stalls). */
    int STATE_BUFFERING = 3;
    /** Prepared and able to play at once. */
    int STATE_READY = 4;
    /** Played to the end. */
    int STATE_ENDED = 5;
}
