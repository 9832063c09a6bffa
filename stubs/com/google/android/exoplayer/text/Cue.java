// Stand-in for ExoPlayer r1's Cue (com.google.android.exoplayer.text), which no package registry
// serves: one piece of subtitle text to show.
package com.google.android.exoplayer.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
