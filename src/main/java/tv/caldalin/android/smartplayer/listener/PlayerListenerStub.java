package tv.caldalin.android.smartplayer.listener;

/**
 * A no-op PlayerListener. Void callbacks do nothing, every can/is/onFullScreen query returns
 * false, and the int getters return 0. Because every capability reports false, a player wired to
 * this stub shows no pause, seek, volume, full-screen, bitrate or animation options.
 */
public class PlayerListenerStub implements PlayerListener {

    @Override
    public void onControllerPlay() {
        //empty function
    }

    @Override
    public void onControllerPlay(int status) {
        //empty function
    }

    @Override
    public void onControllerPause() {
        //empty function
    }

    @Override
    public boolean isBitrateAvailable() {
        return false;
    }

    @Override
    public boolean isAnimateAvailable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean onFullScreen() {
        return false;
    }

    @Override
    public void onChangeAspectRatio() {
        //empty function
    }

    @Override
    public boolean canVolume() {
        return false;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canFullScreen() {
        return false;
    }

    @Override
    public int getType() {
        // 0 equals TYPE_CHANNEL, so this stub identifies as a channel player.
        return 0;
    }

    @Override
    public void onStartSeekToProcess() {
        //empty function
    }

    @Override
    public boolean isPurchased() {
        return false;
    }

    @Override
    public void saveBitrateForItem(int selectedBitrate) {
        //empty function
    }

    @Override
    public int getPreviousBitrateForItem() {
        // Returns 0, not -1. ExoRenderUtils.getTrackPositionByBitrate treats only -1 as "no saved
        // bitrate", so passing it 0 still runs its track search.
        return 0;
    }
}
