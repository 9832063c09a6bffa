/*
 * Abstract base for a video output view that sits inside a FrameLayout and reports surface
 * lifecycle events through Callback. Subclasses assign callback, smartPlayer and surfaceLayout in
 * their constructors and then call init. init replaces whatever the layout holds with getView()
 * and hands that same view to the player when one is set.
 */
package tv.caldalin.android.smartplayer.display;

import android.view.View;
import android.widget.FrameLayout;

import tv.caldalin.android.smartplayer.SmartPlayer;

public abstract class Display {
    protected Callback callback;
    protected SmartPlayer smartPlayer;

    public int mDisplayHeight;
    public int mDisplayWidth;
    protected FrameLayout surfaceLayout;

    /**
     * The display argument is the subclass's platform surface object, either a SurfaceHolder or a
     * SurfaceTexture.
     */
    public interface Callback {
        void onAvailable(Object display);
        void onUpdated(Object display);
        void onChanged(Object display, int width, int height);
        boolean onDestroyed(Object display);
    }

    protected void init () {
        surfaceLayout.removeAllViews();
        surfaceLayout.addView(getView());
        if (smartPlayer != null) {
            smartPlayer.setDisplayView(getView());
        }
    }

    public abstract View getView();
    public abstract void destroy();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract void setVideoWidth(int videoWidth);
    public abstract void setVideoHeight(int videoHeight);
    public abstract boolean isDisplayCreated();
    public abstract void setDisplay(Object display);
    public abstract void setSurface(SmartPlayer smartPlayer);
}
