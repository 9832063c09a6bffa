// Stand-in for ExoPlayer r1's UnsupportedDrmException (com.google.android.exoplayer.drm), which no
// package registry serves: the device cannot handle the content's DRM. No DRM engine is rebuilt.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

    /** The device has no DRM scheme the content asks for. */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
