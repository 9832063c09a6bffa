package tv.caldalin.android.smartplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import tv.caldalin.android.smartplayer.model.DrmConfig;
import tv.caldalin.android.smartplayer.utils.LogUtils;

/**
 * Stand-in for the native HLS/CAS engine, which is not rebuilt: playback is handed to the
 * platform player, android.media.MediaPlayer, and its events come back through the engine
 * callbacks of HlsSmartPlayerCallback (onPrepared, onError, onCompletion, onBufferingUpdate,
 * onSeekComplete, onVideoSizeChanged), which post them to the listener. The native methods are
 * never called. CAS (clientId and drmConfig serve it), decoding type and bitrate choice are left
 * to the platform player.
 *
 * Positions are in milliseconds. A stream opened with setDataSourceSP, or with a positive offset,
 * counts them from its start. A stream opened at an offset from now (0 or less) counts them on the
 * server clock (the device clock plus the global time offset), its end being the moment it is
 * prepared: a live stream, whose length the platform player doesn't know, plays from "now".
 */
public class HlsSmartPlayer extends HlsSmartPlayerCallback {

    private static final String TAG = HlsSmartPlayer.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int audioStreamType = -1;
    /** Seconds the server clock is ahead of the device clock. */
    private int globalTimeOffset;

    private boolean dataSourceSet;
    private boolean prepared;
    private boolean onClock;
    private long offset;
    /** Stream time of the platform player's position 0. */
    private long startTime;
    private boolean seekingToStart;

    public HlsSmartPlayer(Context context, String clientId, DrmConfig drmConfig) {
        super(context);
    }

    @Override
    public void setDataSourceSP(String dataSource) {
        open(dataSource, false, 0);
    }

    /**
     * A positive position is where to start, counted from the stream's start. Zero or less is
     * the start point relative to now on the server clock; a stream can be started that far back
     * only when the platform player knows its length.
     */
    @Override
    public void setDataSourceOffsetSP(String dataSource, long position) {
        open(dataSource, position <= 0, position);
    }

    private void open(String dataSource, boolean onClock, long offset) {
        LogUtils.e(TAG, " -----> open " + dataSource + " offset " + offset);
        if (mediaPlayer == null) {
            mediaPlayer = newMediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        seekingToStart = false;
        this.onClock = onClock;
        this.offset = offset;
        startTime = 0;
        // reset() forgets the output and the stream type, so they are set again.
        mediaPlayer.setSurface(surface);
        if (audioStreamType != -1) {
            mediaPlayer.setAudioStreamType(audioStreamType);
        }
        try {
            mediaPlayer.setDataSource(dataSource);
            dataSourceSet = true;
        } catch (IOException e) {
            LogUtils.e(TAG, "Can't open " + dataSource, e);
            dataSourceSet = false;
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    private MediaPlayer newMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlatformPrepared();
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // The seek to the start point is part of preparing, not a seek of the caller's.
                if (seekingToStart) {
                    seekingToStart = false;
                    reportPrepared();
                } else {
                    HlsSmartPlayer.this.onSeekComplete();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                HlsSmartPlayer.this.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "platform error " + what + ", " + extra);
                prepared = false;
                return HlsSmartPlayer.this.onError(what);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The engine's flag tells whether there is enough data: false while buffering.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onBufferingUpdate(false);
                    return true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onBufferingUpdate(true);
                    return true;
                }
                return false;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                HlsSmartPlayer.this.onVideoSizeChanged(width, height);
            }
        });
        return player;
    }

    private void onPlatformPrepared() {
        long start = offset;
        if (onClock) {
            long length = Math.max(mediaPlayer.getDuration(), 0);
            startTime = System.currentTimeMillis() + globalTimeOffset * 1000L - length;
            start = length + offset;
        }
        if (start > 0) {
            seekingToStart = true;
            mediaPlayer.seekTo((int) start);
        } else {
            reportPrepared();
        }
    }

    private void reportPrepared() {
        prepared = true;
        onPrepared();
    }

    /**
     * The start point comes with the data source; position is not used.
     */
    @Override
    public void prepareAsyncSP(long position) {
        if (dataSourceSet) {
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void startSP() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pauseSP() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Halts playback but keeps the stream, so startSP can go on with it.
     */
    @Override
    public void stopSP() {
        pauseSP();
    }

    /**
     * Drops the stream; a new data source can be set afterwards.
     */
    @Override
    public void shutdownPlayerSP() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
        dataSourceSet = false;
        seekingToStart = false;
    }

    /**
     * Releases the platform player. The next data source makes a new one.
     */
    @Override
    public void deinitSp() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        dataSourceSet = false;
        seekingToStart = false;
    }

    @Override
    public boolean isPlayingSP() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public boolean seekToSP(long milliseconds) {
        if (!prepared) {
            return false;
        }
        mediaPlayer.seekTo((int) Math.max(milliseconds - startTime, 0));
        return true;
    }

    /**
     * A stream whose length the platform player doesn't know is live.
     */
    @Override
    public boolean isLiveSP() {
        return getDurationSP() <= 0;
    }

    /**
     * -1 until prepared.
     */
    @Override
    public int getDurationSP() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    /**
     * 0 until prepared.
     */
    @Override
    public long getCurrentPositionSP() {
        return prepared ? startTime + mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setSurfaceSP(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setAudioStreamTypeSP(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setGlobalTimeOffsetSP(int offset) {
        globalTimeOffset = offset;
    }

    /**
     * The platform player picks the variant itself and offers none to choose.
     */
    @Override
    public int[] getAvailableBitratesSP() {
        return new int[0];
    }

    @Override
    public void selectBitrateSP(int bitrate) {
    }

    @Override
    public void setDecodingTypeSP(int decodingType) {
    }

    @Override
    public void setSwitchWorkaroundSP(boolean switchWorkaround) {
    }

    /**
     * Logged by onPrepared.
     */
    @Override
    protected String getPlayerVersion() {
        return "platform MediaPlayer";
    }
}
