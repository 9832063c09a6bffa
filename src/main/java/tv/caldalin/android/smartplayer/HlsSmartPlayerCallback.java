/*
 * Base player that connects a native playback engine to a SmartPlayerListener. It loads three
 * native libraries when the class is initialised and declares the engine's native operations. Each
 * event method (prepared, error, completion, buffering, seek, video size) logs the event, then
 * posts a Runnable to the inherited m_handler, so the listener is called on that handler's looper
 * thread. The listener field is read only when the Runnable runs, so changing or clearing it
 * between the event and the post running changes who receives the event.
 */
package tv.caldalin.android.smartplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import tv.caldalin.android.smartplayer.listener.SmartPlayerListener;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public abstract class HlsSmartPlayerCallback extends SmartPlayer {

    private static String TAG = HlsSmartPlayerCallback.class.getSimpleName();

    public static final int DECODING_TYPE_SYSTEM = 0;
    public static final int DECODING_TYPE_SOFTWARE_MUX = 1;
    private int m_decodingType = DECODING_TYPE_SYSTEM;

    private boolean m_playing = false;
    private boolean m_firstStart = true;
    private SurfaceHolder mSurfaceHolder;
    private View displayView;
    private int m_drmServerId = 0;

    public HlsSmartPlayerCallback(Context context) {
        super(context);
    }

    /**
     * Stores the listener in the inherited protected field that every posted Runnable reads;
     * passing null silently drops later events.
     */
    public void setCaldalinPlayerListener(SmartPlayerListener mCaldalinPlayerListener) {
        this.mCaldalinPlayerListener = mCaldalinPlayerListener;
    }

    public void onPrepared() {
        LogUtils.e(TAG, "onPrepared");
        // The listener is told false as the second argument on every prepared event.
        m_handler.post(new Runnable() {
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener
                            .onPrepared(HlsSmartPlayerCallback.this, false);
                }
            }
        });

        // Runs on the calling thread right after posting, so this log line usually appears before
        // the listener's onPrepared runs.
        LogUtils.e(TAG, "getPlayerVersion = " + getPlayerVersion());
    }

    /**
     * Always returns true, for every error code, including code 2, which is not forwarded.
     */
    public boolean onError(final int err) {
        LogUtils.e(TAG, "onError " + err);

        m_handler.post(new Runnable() {

            @Override
            public void run() {
                switch (err) {
                    // code 2 is not reported to the listener
                    case 2:
                        break;

                    default: {
                        if (mCaldalinPlayerListener != null) {
                            // The same code is passed as both of the listener's numeric error
                            // arguments.
                            mCaldalinPlayerListener.onError(
                                    HlsSmartPlayerCallback.this, err, err);
                        }
                        break;
                    }
                }
            }
        });

        return true;
    }

    public void onCompletion() {
        LogUtils.e(TAG, "onCompletion ");
        m_handler.post(new Runnable() {
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener
                            .onCompletion(HlsSmartPlayerCallback.this);
                }
            }
        });
    }

    public void onBufferingUpdate(final boolean enoughData) {
        LogUtils.e(TAG, "onBufferingUpdate enoughData: " + enoughData);
        // enoughData is captured as a final value so the posted Runnable forwards the value from
        // the moment of the event.
        m_handler.post(new Runnable() {
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener.onBufferingUpdate(
                            HlsSmartPlayerCallback.this, enoughData);
                }
            }
        });
    }

    public void onSeekComplete() {
        LogUtils.e(TAG, "onSeekComplete");
        m_handler.post(new Runnable() {
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener
                            .onSeekComplete(HlsSmartPlayerCallback.this);
                }
            }
        });
    }

    public void onVideoSizeChanged(final int width, final int height) {
        LogUtils.e(TAG, "onVideoSizeChanged width: " + width + " height: " + height);

        // width and height are captured here, so several quick size changes reach the listener in
        // order, each with its own values.
        m_handler.post(new Runnable() {
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener.onVideoSizeChanged(
                            HlsSmartPlayerCallback.this, width, height);
                }
            }
        });
    }

    /**
     * Ignores resource and returns a new two-element array holding two empty strings on every
     * call.
     */
    public String[] onAuthRequested(String resource) {
        String[] params = new String[2];
        params[0] = "";
        params[1] = "";

        return params;
    }

    /**
     * Only logs; unlike the other events, it posts nothing and the listener is never told.
     */
    void onTracksChanged() {
        LogUtils.i(TAG, "Got tracks changed event");
    }

    static {
        // Runs once, when the class is first initialised; c++_shared is loaded first so the
        // libraries after it can resolve its symbols. If any library fails to load, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("c++_shared");
        System.loadLibrary("hlsplayer");
        System.loadLibrary("player");
    }

    /**
     * Each native method below is bound to an implementation in the libraries loaded above, and is
     * resolved when it is first called.
     */
    protected native boolean initEngine();

    protected native void deinitEngine();

    protected native void setDecodingType(final int decodingType);

    protected native void setPlayState(final boolean play);

    protected native boolean isPlaying();

    protected native void setUrl(final String url, final boolean play);

    protected native void setUrlOffset(final String url, final long position);

    protected native void stop();

    protected native long getDuration();

    protected native long getStartTime();

    protected native String[] getAudioTrackLangs();

    protected native int[] getAvailableBitrates();

    protected native void selectBitrate(final int bitrate);

    protected native boolean selectAudioTrack(final int trackNum);

    protected native long getEndTime();

    protected native boolean isLive();

    protected native boolean absolutePositioning();

    protected native long getCurrentPos();

    protected native boolean seekTo(final long pos);

    protected native int getGlobalTimeOffset();

    protected native void setGlobalTimeOffset(final int offset);

    protected native void shutdownPlayer();

    protected native void setSwitchWorkaround(boolean switchWorkaround);

    protected native String getPlayerVersion();

    protected native void prepareAsync();

    protected native boolean initCAS(String casUrl[]);

    protected native byte[][] downloadCASKeys(String keyId[]);

    protected native boolean setCASKeys(String keyId[], byte[][] keys);

    protected native boolean setSurface(final Surface surface);
}
