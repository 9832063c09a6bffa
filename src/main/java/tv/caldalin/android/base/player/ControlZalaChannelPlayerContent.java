/*
 * Base of the controller chain. It keeps the hosting activity and forwards lifecycle, visibility
 * and key events to the ChannelPlayer returned by ZalaChannelPlayer.getInstance for that activity,
 * and it declares the position, EPG type and URL loading operations that subclasses implement.
 */
package tv.caldalin.android.base.player;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;

public abstract class ControlZalaChannelPlayerContent {
    /**
     * Static, so it is shared by every controller instance; it is set through setChannelAdapter
     * and cleared in onDestroy.
     */
    protected static BaseRecyclerArrayAdapter staticChannelAdapter;
    protected FragmentActivity activity;

    /**
     * The player is looked up on every call rather than stored in a field.
     */
    public ChannelPlayer getChannelPlayerInstance(FragmentActivity activity) {
        return ZalaChannelPlayer.getInstance(activity);
    }

    public ControlZalaChannelPlayerContent(FragmentActivity activity) {
        this.activity = activity;
    }

    //region basic events
    public void hidePlayer() {
        this.getChannelPlayerInstance(activity).hidePlayer();
    }

    public void showPlayer() {
        this.getChannelPlayerInstance(activity).showPlayer();
    }

    public void stop() {
        this.getChannelPlayerInstance(activity).stop();
    }

    public void pause() {
        this.getChannelPlayerInstance(activity).pause();
    }

    public void onResume() {
        this.getChannelPlayerInstance(activity).onResume();
    }

    public void onPause() {
        this.getChannelPlayerInstance(activity).onPause();
    }

    public void onStop() {
        this.getChannelPlayerInstance(activity).onStop();
    }

    public void onDestroy() {
        this.getChannelPlayerInstance(activity).onDestroy();
        // Cleared after the player is destroyed, so the static field no longer refers to the
        // adapter of a finished screen.
        staticChannelAdapter = null;
    }
    //endregion

    public boolean onKeyController(View focusView, int keyCode, KeyEvent event) {
        // focusView is not passed on; only the key code and event reach the player.
        return this.getChannelPlayerInstance(activity).onKeyController(keyCode, event);
    }

    public void setBlocked() {
        this.getChannelPlayerInstance(activity).setBlocked();
    }

    public abstract long getEndPosition();

    public abstract long getStartPosition();

    public abstract void setEpgType(int epgType);

    /**
     * playing is a boxed Boolean, so implementations must handle null.
     */
    protected abstract void loadNewUrl(int epgType, long epgId, EPGDomain epgModel, boolean showPlayer, Boolean playing);

    protected abstract void restartUrl(int epgType, long epgId, EPGDomain epgModel, boolean showPlayer, Boolean playing);

    public abstract long getPlayedChannelId();
}
