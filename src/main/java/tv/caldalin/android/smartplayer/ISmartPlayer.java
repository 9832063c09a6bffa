/*
 * Contract for the player operations exposed with an SP suffix: lifecycle (start, pause, stop,
 * prepare, deinit, shutdown), data source with optional start offset, output surface, seeking and
 * live detection, bitrate selection, audio stream type and global time offset.
 */
package tv.caldalin.android.smartplayer;

import android.view.Surface;

public interface ISmartPlayer {

    public void startSP();

    public void stopSP();

    public void pauseSP();

    public void prepareAsyncSP(long position);

    public void deinitSp();

    public void setDecodingTypeSP(int decodingType);

    public void setDataSourceSP(String dataSource);

    public boolean isPlayingSP();

    public void setDataSourceOffsetSP(String dataSource, long position);

    public void setSurfaceSP(Surface surface);

    /**
     * Takes a position in milliseconds and reports success as a boolean.
     */
    public boolean seekToSP(long milliseconds);

    public boolean isLiveSP();

    public int getDurationSP();

    public long getCurrentPositionSP();

    public int[] getAvailableBitratesSP();

    public void selectBitrateSP(int bitrate);

    public void shutdownPlayerSP();

    public void setAudioStreamTypeSP(int streamType);

    public void setSwitchWorkaroundSP(boolean switchWorkaround);

    public void setGlobalTimeOffsetSP(int offset);
}
