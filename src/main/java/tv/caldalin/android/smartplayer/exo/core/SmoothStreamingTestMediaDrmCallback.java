package tv.caldalin.android.smartplayer.exo.core;

/**
 * Stand-in for the PlayReady key exchange of Smooth Streaming content, which is not rebuilt (a
 * device's DRM engine).
 */
public class SmoothStreamingTestMediaDrmCallback {
}
