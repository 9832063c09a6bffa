package tv.caldalin.android.smartplayer.player;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import tv.caldalin.android.smartplayer.objects.PlayerAction;

/**
 * Playback operations shared by channel players.
 */
public interface IPlayer {

    /**
     * ChannelPlayer starts playback itself only when this returns false.
     */
    boolean isMediaPositionExist(boolean addUrl);

    boolean isMediaPositionProgramExist(boolean existed, long newId);

    boolean isMediaPositionProgramExistFromOtherChannel(boolean existed, long newId, String url, long channelId, long epgId, int epgType, String channelTitle, boolean hidePlayerCheck);

    /**
     * ChannelPlayer calls this before changing URL or position and ignores the result.
     */
    boolean isMediaPositionNotChanged();

    void onControllerPlay();

    void onControllerPlay(final int seek);

    void onControllerPause();

    void updateAllViews(FragmentActivity activity);

    void setLogo(String url);

    /**
     * Called from addMediaPosition for every type except 2.
     */
    void sendMediaPosition(PlayerAction action, boolean extended);

    /**
     * Called from addOttSpy after the 5 min loop is adjusted.
     */
    void sendOttSpy(String event);

    void setImageLayoutVisibility(int visibility);

    int getState();

    Bitmap getBitmap();

    void addListener();

    boolean canOpenFullScreen();

    /**
     * Call to set Video content height & width
     *
     * @return Video content width (real value)
     */
    int getTextureWidth();
    /**
     * Call to set Video content height & width
     *
     * @return Video content height (real value)
     */
    int getTextureHeight();

    /**
     * Call to set Video content height & width
     *
     * @return Video content width
     */
    int getVideoWidth();

    /**
     * Call to set Video content height & width
     *
     * @return Video content height
     */
    int getVideoHeight();

    boolean isPlaying();
}
