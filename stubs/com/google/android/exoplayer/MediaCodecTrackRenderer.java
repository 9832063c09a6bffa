// Stand-in for ExoPlayer r1's MediaCodecTrackRenderer (com.google.android.exoplayer), which no
// package registry serves: only its decoder failure, which the project inspects. The renderer is
// not rebuilt; decoding is the platform player's.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer {

    /**
     * A decoder could not be set up. decoderName is null when no decoder was found for the
     * format; the cause then tells why the query failed.
     */
    public static class DecoderInitializationException extends Exception {

        public final String decoderName;

        public DecoderInitializationException(String message, Throwable cause, String decoderName) {
            super(message, cause);
            this.decoderName = decoderName;
        }
    }
}
