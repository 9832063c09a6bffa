// Stand-in for ExoPlayer r1's MediaCodecUtil (com.google.android.exoplayer), which no package
// registry serves: only the failure of a decoder query, which the project inspects.
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    /**
     * The platform's list of decoders could not be read.
     */
    public static class DecoderQueryException extends Exception {
    }
}
