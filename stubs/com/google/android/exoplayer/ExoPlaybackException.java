// Stand-in for ExoPlayer r1's ExoPlaybackException (com.google.android.exoplayer), which no
// package registry serves: the error a player reports when playback fails.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
