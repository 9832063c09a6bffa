package tv.caldalin.android.smartplayer.exo.core;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.text.Cue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ExoPlayer-based player, whose renderers and engine are not rebuilt: the
 * renderer builder hands the stream to the platform player, android.media.MediaPlayer, and its
 * events reach the listeners as ExoPlayer states. prepare() reports STATE_PREPARING at once;
 * STATE_READY follows when the platform player is prepared, STATE_BUFFERING while it seeks or
 * stalls, STATE_ENDED at the end; a failure is reported through onError, then as STATE_IDLE.
 * Playback runs while playWhenReady is set and the player is ready.
 */
public class DemoPlayer {

    /**
     * Builds what plays a stream: hands it to player.onRenderers, or the failure to
     * player.onRenderersError.
     */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);
    }

    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    /**
     * The platform player's information events (MediaPlayer.MEDIA_INFO_*).
     */
    public interface InfoListener {
        void onInfo(int what, int extra);
    }

    /**
     * The platform player's error codes (MediaPlayer.MEDIA_ERROR_*), before the failure is
     * reported to the listeners.
     */
    public interface InternalErrorListener {
        void onPlatformError(int what, int extra);
    }

    /** Track group of the video variants. */
    public static final int TYPE_VIDEO = 0;

    /**
     * A track's format. bitrate is in bits per second, -1 when unknown.
     */
    public static class TrackFormat {
        public final int bitrate;

        TrackFormat(int bitrate) {
            this.bitrate = bitrate;
        }
    }

    /**
     * The part of the player a media controller uses.
     */
    public class PlayerControl {
        public boolean isPlaying() {
            return prepared && mediaPlayer.isPlaying();
        }
    }

    private final RendererBuilder rendererBuilder;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final PlayerControl playerControl = new PlayerControl();
    private CaptionListener captionListener;
    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int playbackState = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    /** Where to start, set by a seek before the platform player is prepared. */
    private long startPosition;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setCaptionListener(CaptionListener listener) {
        captionListener = listener;
    }

    /**
     * The platform player hands out no ID3 frames, so the listener is never called.
     */
    public void setMetadataListener(Id3MetadataListener listener) {
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void prepare() {
        if (mediaPlayer == null) {
            mediaPlayer = newMediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        setState(ExoPlayer.STATE_PREPARING);
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the renderer builder: opens uri on the platform player, sending userAgent with
     * its HTTP requests.
     */
    public void onRenderers(Context context, Uri uri, String userAgent) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", userAgent);
        try {
            mediaPlayer.setDataSource(context, uri, headers);
        } catch (IOException e) {
            onRenderersError(e);
            return;
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.prepareAsync();
    }

    public void onRenderersError(Exception e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        setState(ExoPlayer.STATE_IDLE);
    }

    private MediaPlayer newMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startPosition > 0) {
                    seekTo(startPosition);
                } else {
                    onReady();
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                onReady();
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(ExoPlayer.STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(ExoPlayer.STATE_READY);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(ExoPlayer.STATE_ENDED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (internalErrorListener != null) {
                    internalErrorListener.onPlatformError(what, extra);
                }
                prepared = false;
                onRenderersError(new ExoPlaybackException("Playback failed: " + what + ", " + extra));
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                for (Listener listener : listeners) {
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (captionListener != null) {
                    captionListener.onCues(text == null || text.getText() == null
                            ? Collections.<Cue>emptyList()
                            : Collections.singletonList(new Cue(text.getText())));
                }
            }
        });
        return player;
    }

    private void onReady() {
        if (playWhenReady) {
            mediaPlayer.start();
        }
        setState(ExoPlayer.STATE_READY);
    }

    private void setState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && (playbackState == ExoPlayer.STATE_READY
                || playbackState == ExoPlayer.STATE_BUFFERING)) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Before the platform player is prepared, sets where playback starts.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            setState(ExoPlayer.STATE_BUFFERING);
            mediaPlayer.seekTo((int) positionMs);
        } else {
            startPosition = positionMs;
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * In milliseconds, -1 while unknown.
     */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : startPosition;
    }

    /**
     * The platform player's tracks of a group; only TYPE_VIDEO has any.
     */
    public int getTrackCount(int type) {
        return getVideoTracks(type).size();
    }

    public TrackFormat getTrackFormat(int type, int index) {
        MediaFormat format = getVideoTracks(type).get(index).getFormat();
        return new TrackFormat(format != null && format.containsKey(MediaFormat.KEY_BIT_RATE)
                ? format.getInteger(MediaFormat.KEY_BIT_RATE) : -1);
    }

    /**
     * The platform player chooses the video variant itself; a choice is not passed on.
     */
    public void setSelectedTrack(int type, int index) {
    }

    private List<MediaPlayer.TrackInfo> getVideoTracks(int type) {
        List<MediaPlayer.TrackInfo> tracks = new ArrayList<MediaPlayer.TrackInfo>();
        if (type == TYPE_VIDEO && prepared) {
            for (MediaPlayer.TrackInfo track : mediaPlayer.getTrackInfo()) {
                if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    tracks.add(track);
                }
            }
        }
        return tracks;
    }

    /**
     * Releases the platform player without a state report.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playbackState = ExoPlayer.STATE_IDLE;
    }
}
