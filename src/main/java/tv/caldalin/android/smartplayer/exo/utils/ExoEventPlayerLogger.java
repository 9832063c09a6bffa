/*
 * Turns DemoPlayer callbacks into log lines through LogUtils, each stamped with the time since
 * startSession. One instance implements three listener interfaces, so the same object can be
 * passed to addListener, setInfoListener and setInternalErrorListener. startSession should run
 * before events arrive: until then sessionStartTimeMs is 0, so stamps show the whole
 * elapsedRealtime uptime.
 */
package tv.caldalin.android.smartplayer.exo.utils;

import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlayer;

import java.util.Locale;

import tv.caldalin.android.smartplayer.exo.core.DemoPlayer;
import tv.caldalin.android.smartplayer.utils.LogUtils;

/**
 * Logs a DemoPlayer's events, each with the seconds since startSession.
 */
public class ExoEventPlayerLogger implements DemoPlayer.Listener, DemoPlayer.InfoListener,
        DemoPlayer.InternalErrorListener {

    private static final String TAG = ExoEventPlayerLogger.class.getSimpleName();

    /**
     * Read with SystemClock.elapsedRealtime, which keeps counting through sleep and ignores
     * wall-clock changes, so session times never jump backwards.
     */
    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        LogUtils.d(TAG, "start [0]");
    }

    public void endSession() {
        LogUtils.d(TAG, "end [" + getSessionTime() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", "
                + getStateName(playbackState) + "]");
    }

    @Override
    public void onError(Exception e) {
        LogUtils.e(TAG, "playerFailed [" + getSessionTime() + "]", e);
    }

    /**
     * Only this log line has no session time. DemoPlayer always passes 0 for the rotation and 1
     * for the pixel ratio.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        LogUtils.d(TAG, "videoSizeChanged [" + width + ", " + height + ", "
                + unappliedRotationDegrees + ", " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onInfo(int what, int extra) {
        LogUtils.d(TAG, "info [" + getSessionTime() + ", " + what + ", " + extra + "]");
    }

    @Override
    public void onPlatformError(int what, int extra) {
        LogUtils.e(TAG, "platformError [" + getSessionTime() + ", " + what + ", " + extra + "]");
    }

    private String getSessionTime() {
        // For example, 1234 ms gives 1234 / 1000f = 1.234, logged as "1.23". Locale.US keeps the
        // dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f",
                (SystemClock.elapsedRealtime() - sessionStartTimeMs) / 1000f);
    }

    private static String getStateName(int state) {
        switch (state) {
            case ExoPlayer.STATE_IDLE:
                return "idle";
            case ExoPlayer.STATE_PREPARING:
                return "preparing";
            case ExoPlayer.STATE_BUFFERING:
                return "buffering";
            case ExoPlayer.STATE_READY:
                return "ready";
            case ExoPlayer.STATE_ENDED:
                return "ended";
            default:
                // Any other value is logged with its number, for example "unknown 7".
                return "unknown " + state;
        }
    }
}
