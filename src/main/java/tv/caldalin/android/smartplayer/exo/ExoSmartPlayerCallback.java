/*
 * Translates DemoPlayer and audio-capability events into calls on the SmartPlayer listener, mostly
 * by posting them through m_handler. Several flags shape this translation. startSeeking, set by
 * setStartSeeking, and startBuffering turn the next READY state into seek-complete or buffering
 * notices. firstPreparing limits onPrepared to the first PREPARING state, and onError stops all
 * state handling after an error. playerNeedsPrepare is shared with ExoSmartPlayer, which clears it
 * after prepare; an IDLE state sets it again.
 */
package tv.caldalin.android.smartplayer.exo;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;

import java.util.List;
import java.util.Map;

import tv.caldalin.android.smartplayer.SmartPlayer;
import tv.caldalin.android.smartplayer.exo.core.DemoPlayer;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public abstract class ExoSmartPlayerCallback extends SmartPlayer implements
        DemoPlayer.Listener, DemoPlayer.CaptionListener, DemoPlayer.Id3MetadataListener,
        AudioCapabilitiesReceiver.Listener {
    
    private static String TAG = ExoSmartPlayerCallback.class.getSimpleName();
    /**
     * Used as both error codes for DRM-unsupported errors, so listeners can tell these apart from
     * the generic code 1.
     */
    public final static int DRM_UNSUPPOERTED_EXCEPTION_CODE = Integer.MAX_VALUE;

    /**
     * Temp variables
     */
    protected boolean startSeeking;
    protected boolean startBuffering;
    protected boolean firstPreparing;
    protected boolean onError;

    protected boolean playerNeedsPrepare;

    public ExoSmartPlayerCallback(Context context) {
        super(context);

        startSeeking = false;
        startBuffering = false;
        // firstPreparing starts true so that the first PREPARING state reports onPrepared.
        // setFirstPreparing re-arms it.
        firstPreparing = true;

        onError = false;
    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        LogUtils.e(TAG, "onAudioCapabilitiesChanged");
        m_handler.post(new Runnable() {

            @Override
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener.onAudioCapabilitiesChanged();
                }
            }
        });
    }

    @Override
    public void onCues(List<Cue> cues) {
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Once onError is set, every state change is ignored until ExoSmartPlayer clears the flag
        // on its next prepare.
        if (!onError) {
            switch (playbackState) {
                case ExoPlayer.STATE_READY:
                    // A READY state after setStartSeeking counts as seek completion. Both flags
                    // are cleared, onSeekComplete is posted, and onBufferingUpdate true follows
                    // 250 ms later. The break skips the plain buffering branch.
                    if (startSeeking) {
                        LogUtils.e(TAG, "onSeekComplite");
                        startSeeking = false;
                        startBuffering = false;

                        m_handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCaldalinPlayerListener != null) {
                                    mCaldalinPlayerListener.onSeekComplete(ExoSmartPlayerCallback.this);
                                }
                            }

                        });

                        LogUtils.e(TAG, "onBufferingUpdate: true");

                        m_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCaldalinPlayerListener != null) {
                                    mCaldalinPlayerListener.onBufferingUpdate(ExoSmartPlayerCallback.this, true);
                                }
                            }
                        }, 250);
                        break;
                    }
                    // Unlike the other notices, this one calls the listener directly on the
                    // current thread instead of posting to m_handler.
                    if (startBuffering) {
                        LogUtils.e(TAG, "onBufferingUpdate: true");
                        startBuffering = false;
                        startSeeking = false;

                        if (mCaldalinPlayerListener != null) {
                            mCaldalinPlayerListener.onBufferingUpdate(ExoSmartPlayerCallback.this, true);
                        }
                    }
                    break;

                case ExoPlayer.STATE_BUFFERING:
                    LogUtils.e(TAG, "onBufferingUpdate: false");
                    // Arms the READY branch, so the next READY reports onBufferingUpdate true;
                    // this state itself reports false.
                    startBuffering = true;

                    m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCaldalinPlayerListener != null) {
                                mCaldalinPlayerListener.onBufferingUpdate(ExoSmartPlayerCallback.this, false);
                            }
                        }
                    });
                    break;

                case ExoPlayer.STATE_ENDED:
                    LogUtils.e(TAG, "onCompletion");
                    m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCaldalinPlayerListener != null) {
                                mCaldalinPlayerListener.onCompletion(ExoSmartPlayerCallback.this);
                            }
                        }
                    });
                    break;

                case ExoPlayer.STATE_IDLE:
                    LogUtils.e(TAG, "STATE_IDLE, onError");
                    // IDLE is treated as an error with codes 1, 1. It also makes ExoSmartPlayer's
                    // next seekToSP rebuild the player.
                    playerNeedsPrepare = true;

                    m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCaldalinPlayerListener != null) {
                                mCaldalinPlayerListener.onError(ExoSmartPlayerCallback.this, 1, 1);
                            }
                        }
                    });
                    break;
                case ExoPlayer.STATE_PREPARING:
                    // onPrepared is posted on the first PREPARING state, before READY, and only
                    // once until setFirstPreparing is called.
                    if (firstPreparing) {
                        LogUtils.e(TAG, "onPrepared");
                        firstPreparing = false;

                        m_handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCaldalinPlayerListener != null) {
                                    mCaldalinPlayerListener.onPrepared(ExoSmartPlayerCallback.this, false);
                                }
                            }
                        });
                    }
                    break;
                default:
                    LogUtils.e(TAG, "default");
                    break;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        LogUtils.e(TAG, "onError " + e.getMessage());
        // Setting onError blocks onStateChanged, so a following IDLE sends no second error and
        // does not set playerNeedsPrepare.
        onError = true;
        // For example, an UnsupportedDrmException yields onError(this, Integer.MAX_VALUE,
        // Integer.MAX_VALUE), and any other exception yields onError(this, 1, 1).
        final int code = (e instanceof UnsupportedDrmException) ? DRM_UNSUPPOERTED_EXCEPTION_CODE : 1;
        logError(e);

        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener.onError(ExoSmartPlayerCallback.this, code, code);
                }
            }
        });
    }

    private void logError(Exception e) {
        // This only logs. It logs an empty string when no branch below assigns a message, such as
        // for an unrelated exception or a decoder failure that has no name and no
        // DecoderQueryException cause.
        String errorString = "";
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Below SDK 18 every DRM failure is logged as not supported. From 18 on, the
            // exception's reason picks between the unsupported-scheme and unknown messages.
            errorString = Util.SDK_INT < 18 ? "error_drm_not_supported"
                    : (unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? "error_drm_unsupported_scheme" : "error_drm_unknown");
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = "string.error_querying_decoders";
                }
            } else {
                errorString = "error_instantiating_decoder " + decoderInitializationException.decoderName;
            }
        }
        Log.e("DRM_ERROR", errorString);
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        LogUtils.e(TAG, "onVideoSizeChanged width: " + width + " height: " + height);
        // Only width and height are passed on; rotation and pixel aspect ratio are dropped.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCaldalinPlayerListener != null) {
                    mCaldalinPlayerListener.onVideoSizeChanged(ExoSmartPlayerCallback.this, width, height);
                }
            }
        });
    }

    public void setStartSeeking() {
        startSeeking = true;
    }

    public void setFirstPreparing() {
        firstPreparing = true;
    }

    public boolean isPlayerNeedsPrepare() {
        return playerNeedsPrepare;
    }

}
