/*
 * Adapts a DemoPlayer to the SmartPlayer interface. setDataSourceSP only records the URI, and
 * prepareAsyncSP does the real work. It re-registers an AudioCapabilitiesReceiver, releases any
 * earlier player and builds a new one from the stored content type, URI and DRM URL. It then
 * attaches this object and a fresh event logger as listeners, seeks to the offset and prepares.
 * The inherited playerNeedsPrepare flag gates most other calls: while it is true, start, pause,
 * surface and position calls do nothing or return zero, and seekToSP rebuilds the player instead
 * of seeking.
 */
package tv.caldalin.android.smartplayer.exo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.smartplayer.exo.core.DemoPlayer;
import tv.caldalin.android.smartplayer.exo.utils.ExoEventPlayerLogger;
import tv.caldalin.android.smartplayer.exo.utils.ExoRenderUtils;
import tv.caldalin.android.smartplayer.utils.IntegerUtils;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public class ExoSmartPlayer extends ExoSmartPlayerCallback {
    private static String TAG = ExoSmartPlayer.class.getSimpleName();

    /**
     * Temp params
     */
    private Uri contentUri;
    /**
     * contentType and drmUrl are set through setContentType and setDrmKeyUrl and are read only
     * when prepareAsyncSP builds the renderer, so set them before that call.
     */
    private int contentType;
    private String drmUrl;

    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * Records whether audioCapabilitiesReceiver is currently registered, so that it is not
     * unregistered twice.
     */
    private boolean aurioReceiverRegisterd;

    private DemoPlayer player;
    private ExoEventPlayerLogger eventLogger;

    public ExoSmartPlayer(Context context) {
        super(context);
    }

    @Override
    public void setDataSourceSP(String path) {
        LogUtils.e(TAG, " -----> setDataSourceSP");
        contentUri = Uri.parse(path);
    }

    @Override
    public void prepareAsyncSP(long offset) {
        // The old receiver is unregistered before a new one is created. Repeated prepares, for
        // example from seekToSP after an error, therefore never leave several receivers
        // registered.
        if (aurioReceiverRegisterd) {
            audioCapabilitiesReceiver.unregister();
        }
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);
        audioCapabilitiesReceiver.register();
        aurioReceiverRegisterd = true;

        releaseCurrentPlayer();
        player = new DemoPlayer(ExoRenderUtils.getRendererBuilder(context,
                contentType, contentUri, drmUrl));
        player.addListener(this);
        player.setCaptionListener(this);
        player.setMetadataListener(this);
        player.seekTo(offset);
        // The flag is set here and tested just below, so prepare always runs. The flag ends up
        // false, which enables startSP, pauseSP, setSurfaceSP and the position queries.
        playerNeedsPrepare = true;

        // The logger is created after the player exists because it attaches itself to the player
        // as a listener. releaseCurrentPlayer relies on the logger being non-null whenever the
        // player is.
        initInternalLogger();
        if (playerNeedsPrepare) {
            onError = false;
            player.prepare();
            playerNeedsPrepare = false;
        }
    }

    @Override
    public void setDataSourceOffsetSP(String path, long offset) {
        LogUtils.e(TAG, " -----> setDataSourceOffsetSP");
        // The offset is ignored. A start position reaches the player only through prepareAsyncSP
        // or seekToSP.
        setDataSourceSP(path);
    }

    @Override
    public boolean isLiveSP() {
        return false;
    }

    @Override
    public void selectBitrateSP(int index) {
        LogUtils.e(TAG, " -----> selectBitrateSP");
        if (player == null) {
            return;
        }
        int trackIndex = ExoRenderUtils.getTrackPositionByBitrate(player,
                index);
        // Selects on track type 0, the same type getAvailableBitratesSP reads from.
        player.setSelectedTrack(0, trackIndex);
    }

    @Override
    public void setDecodingTypeSP(int decodingType) {
    }

    @Override
    public void setAudioStreamTypeSP(int streamMusic) {
    }

    @Override
    public int[] getAvailableBitratesSP() {
        LogUtils.e(TAG, " -----> getAvailableBitratesSP");

        // Tracks whose bitrate is -1 are skipped. For example, formats with bitrates 800000, -1
        // and 1500000 give {800000, 1500000}. While a prepare is pending, the result is an empty
        // array.
        if (!playerNeedsPrepare) {
            int count = player.getTrackCount(0);
            List<Integer> result = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                int bitrate = player.getTrackFormat(0, i).bitrate;
                if (bitrate != -1) {
                    result.add(bitrate);
                }
            }
            return IntegerUtils.convertIntegers(result);
        } else {
            return new int[] {};
        }
    }

    @Override
    public void startSP() {
        if (!playerNeedsPrepare){
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pauseSP() {
        if (!playerNeedsPrepare){
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void stopSP() {
    }

    @Override
    public void setSurfaceSP(Surface surface) {
        LogUtils.e(TAG, " -----> setDisplaySP");
        if (!playerNeedsPrepare && player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean isPlayingSP() {
        LogUtils.e(TAG, " -----> isPlayingSP");
        return !playerNeedsPrepare && player != null
                && player.getPlayerControl().isPlaying();
    }

    @Override
    public int getDurationSP() {
        LogUtils.e(TAG, " -----> getDurationSP");
        // The long duration is narrowed to int, and 0 is returned while no prepared player exists.
        return !playerNeedsPrepare && player != null ? (int) player.getDuration() : 0;
    }

    @Override
    public long getCurrentPositionSP() {
        LogUtils.e(TAG, " -----> getCurrentPositionSP");
        return !playerNeedsPrepare && player != null ? player
                .getCurrentPosition() : 0;
    }

    @Override
    public boolean seekToSP(long pos) {
        LogUtils.e(TAG, " -----> seekToSP");
        // Returns true whether the seek was applied directly or a re-prepare was started.
        if (!playerNeedsPrepare) {
            if (player != null) {
                player.seekTo(pos);
            }
        } else {
            // While a prepare is pending, for instance after setErrorState or an IDLE state, the
            // seek becomes a full player rebuild that starts at pos.
            prepareAsyncSP(pos);
        }
        return true;
    }

    @Override
    public void setSwitchWorkaroundSP(boolean tryWorkaround) {

    }

    @Override
    public void setGlobalTimeOffsetSP(int timeOffset) {

    }

    @Override
    public void deinitSp() {
        LogUtils.e(TAG, " -----> deinitSp");

        if (aurioReceiverRegisterd) {
            audioCapabilitiesReceiver.unregister();
            aurioReceiverRegisterd = false;
        }

        releaseCurrentPlayer();
    }

    public void releasePlayer() {
        // Does nothing while playerNeedsPrepare is true. A player kept after setErrorState
        // therefore survives until prepareAsyncSP replaces it.
        if (!playerNeedsPrepare) {
            releaseCurrentPlayer();
        }
    }

    private void releaseCurrentPlayer() {
        if (player != null) {
            player.release();
            player = null;
            // eventLogger is created right after player in prepareAsyncSP, the only place player
            // is assigned, so it is non-null here.
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    @Override
    public void shutdownPlayerSP() {
    }

    private void initInternalLogger() {
        eventLogger = new ExoEventPlayerLogger();
        eventLogger.startSession();
        player.addListener(eventLogger);
        player.setInfoListener(eventLogger);
        player.setInternalErrorListener(eventLogger);
    }

    public DemoPlayer getPlayer() {
        return player;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The next seekToSP will re-prepare. Until then, releasePlayer leaves the current player
     * alone.
     */
    public void setErrorState() {
        // Also unregisters the audio receiver; prepareAsyncSP registers a new one.
        if (aurioReceiverRegisterd) {
            audioCapabilitiesReceiver.unregister();
            aurioReceiverRegisterd = false;
        }
        playerNeedsPrepare = true;
    }

    public void setDrmKeyUrl(String drmUrl) {
        this.drmUrl = drmUrl;
    }

}
