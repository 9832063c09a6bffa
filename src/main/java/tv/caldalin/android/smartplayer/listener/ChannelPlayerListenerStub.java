/*
 * A no-op ChannelPlayerListener. Every void method does nothing, every boolean returns false,
 * every number returns 0, and setNewDataAndGetUrl returns an empty string. It can be passed
 * wherever a listener is required but no channel is playing, and a subclass can override only what
 * it needs.
 */
package tv.caldalin.android.smartplayer.listener;

public class ChannelPlayerListenerStub implements ChannelPlayerListener {

    @Override
    public int getEpgType() {
        // 0 equals EPG_TYPE_PREVIOUS, so code that branches on the EPG type sees this stub as the
        // previous-EPG type, not as a neutral value.
        return 0;
    }

    @Override
    public void updateEpgPlayer() {
        //empty method
    }

    @Override
    public long getPlayedOnlineStartPosition() {
        return 0;
    }

    @Override
    public long getPlayedOnlineEndPosition() {
        return 0;
    }

    @Override
    public long getStartPosition() {
        return 0;
    }

    @Override
    public long getEndPosition() {
        return 0;
    }

    /**
     * Both navigation methods return false, reporting that no channel switch happened.
     */
    @Override
    public boolean clickToNextBtn() {
        return false;
    }

    @Override
    public boolean clickToPrevBtn(boolean playSecondLink) {
        return false;
    }

    @Override
    public void switchPlayedEpg() {
        //empty method
    }

    @Override
    public void switchPlayedOnlineEpg() {
        //empty method
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isFavoriteAvailable() {
        return false;
    }

    @Override
    public boolean isChannelAvailable() {
        return false;
    }

    /**
     * The DVR and access flags are all false, so a caller reading them sees pause, previous and
     * next/previous as not allowed.
     */
    @Override
    public boolean getOttDvr() {
        return false;
    }

    @Override
    public boolean getAccessPause() {
        return false;
    }

    @Override
    public boolean getAccessPrevious() {
        return false;
    }

    @Override
    public boolean getAccessNextPrevButton() {
        return false;
    }

    @Override
    public long getNowDeviceTime() {
        return 0;
    }

    @Override
    public long getAuthorizeServerTime() {
        return 0;
    }

    @Override
    public long getAuthorizeDeviceTime() {
        return 0;
    }

    @Override
    public long getPlayedChannelId() {
        return 0;
    }

    @Override
    public int getPlayedChannelEpgOffset() {
        return 0;
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void setFavorite(boolean add) {
        //empty method
    }

    @Override
    public String setNewDataAndGetUrl(int epgType, long epgId) {
        // Returns an empty string rather than null, so callers get a non-null URL that points
        // nowhere.
        return "";
    }

    @Override
    public void setEpgType(int epgType) {
        //empty method
    }

    @Override
    public void switchToLive() {
        //empty method
    }

    @Override
    public void switchEpgTypeToPrevious() {
        //empty method
    }
}
