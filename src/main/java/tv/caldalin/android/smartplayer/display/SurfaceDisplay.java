/*
 * Wraps a MySurfaceView as a Display. The constructor builds a full-size, centered view, registers
 * a SurfaceHolder callback on it and puts it into the layout through init. Holder lifecycle events
 * are forwarded unchanged to the Display.Callback. The holder is stored only when setDisplay is
 * called, isDisplayCreated reports whether one is stored, and setSurface needs it to be non-null.
 */
package tv.caldalin.android.smartplayer.display;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import tv.caldalin.android.smartplayer.SmartPlayer;
import tv.caldalin.android.smartplayer.views.MySurfaceView;

public class SurfaceDisplay extends Display {
    private final String TAG = SurfaceDisplay.class.getSimpleName();
    private SurfaceHolder mSurfaceHolder = null;
    private MySurfaceView mSurfaceView;

    public SurfaceDisplay(Context context, SmartPlayer smartPlayer,
                          FrameLayout surfaceLayout, Callback callback) {
        this.smartPlayer = smartPlayer;
        this.surfaceLayout = surfaceLayout;
        this.callback = callback;

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL;
        mSurfaceView = new MySurfaceView(context);
        mSurfaceView.setLayoutParams(param);
        // The holder callback is registered before init places the view in the layout, so it is
        // already in place when the surface gets created.
        mSurfaceView.getHolder().addCallback(mSHCallback);

        init();
    }

    @Override
    public View getView() {
        return mSurfaceView;
    }

    @Override
    public void destroy() {
        // After destroy the size getters and setters would dereference the null view, so this
        // instance must not be used again.
        surfaceLayout.removeAllViews();
        mSurfaceView = null;
        mSurfaceHolder = null;
    }

    @Override
    public int getVideoWidth() {
        return mSurfaceView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mSurfaceView.getVideoHeight();
    }

    @Override
    public void setVideoWidth(int videoWidth) {
        mSurfaceView.setVideoWidth(videoWidth);
    }

    @Override
    public void setVideoHeight(int videoHeight) {
        mSurfaceView.setVideoHeight(videoHeight);
    }

    @Override
    public boolean isDisplayCreated() {
        return mSurfaceHolder != null;
    }

    @Override
    public void setDisplay(Object display) {
        // Anything other than a SurfaceHolder throws ClassCastException. Passing null clears the
        // holder, and isDisplayCreated then returns false.
        mSurfaceHolder = (SurfaceHolder) display;
    }

    @Override
    public void setSurface(SmartPlayer smartPlayer) {
        // Passes the holder and then its Surface to the player. setDisplay must have stored a
        // holder first, or getSurface is called on null.
        smartPlayer.setSurfaceHolderSp(mSurfaceHolder);
        smartPlayer.setSurfaceSP(mSurfaceHolder.getSurface());
    }

    SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            callback.onChanged(holder, w, h);
        }

        public void surfaceCreated(SurfaceHolder holder) {
            callback.onAvailable(holder);
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // The boolean from onDestroyed is dropped because surfaceDestroyed returns void.
            callback.onDestroyed(holder);
        }
    };
}
