/*
 * Wraps a MyTextureView as a Display. The constructor builds it full-size and centered, attaches a
 * SurfaceTextureListener and inserts it into the layout through init. Texture events are forwarded
 * to the Display.Callback, and the result of onDestroyed is returned to the TextureView. Unlike
 * the SurfaceView variant, setDisplay creates and owns a Surface wrapped around the given
 * SurfaceTexture, and setSurface hands that Surface to the player.
 */
package tv.caldalin.android.smartplayer.display;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import tv.caldalin.android.smartplayer.SmartPlayer;
import tv.caldalin.android.smartplayer.views.MyTextureView;

public class TextureDisplay extends Display {
    private final String TAG = TextureDisplay.class.getSimpleName();
    private Surface mSurface = null;
    private MyTextureView mTextureView;

    public TextureDisplay(Context context, SmartPlayer smartPlayer,
                          FrameLayout surfaceLayout, Callback callback) {
        this.smartPlayer = smartPlayer;
        this.surfaceLayout = surfaceLayout;
        this.callback = callback;

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL;
        mTextureView = new MyTextureView(context);
        mTextureView.setLayoutParams(param);
        // Scale is deliberately kept just above 1.0
        mTextureView.setScaleX(1.00001f);
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);

        init();
    }

    @Override
    public View getView() {
        return mTextureView;
    }

    @Override
    public void destroy() {
        surfaceLayout.removeAllViews();
        mTextureView = null;
        // Going through setDisplay(null) releases the owned Surface before the reference is
        // dropped.
        setDisplay(null);
    }

    @Override
    public int getVideoWidth() {
        return mTextureView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mTextureView.getVideoHeight();
    }

    @Override
    public void setVideoWidth(int videoWidth) {
        mTextureView.setVideoWidth(videoWidth);
    }

    @Override
    public void setVideoHeight(int videoHeight) {
        mTextureView.setVideoHeight(videoHeight);
    }

    @Override
    public boolean isDisplayCreated() {
        return mSurface != null;
    }

    @Override
    public void setDisplay(Object display) {
        // The previous Surface is released before it is replaced, so each call creates a fresh
        // Surface and no earlier one stays unreleased. This holds even when the same texture is
        // passed twice.
        if (mSurface != null) {
            mSurface.release();
        }
        if (display == null) {
            mSurface = null;
        } else {
            mSurface = new Surface((SurfaceTexture) display);
        }
    }

    @Override
    public void setSurface(SmartPlayer smartPlayer) {
        // This can pass null if no texture has been set yet. ExoSmartPlayer forwards the Surface
        // to its player only once the player is prepared.
        smartPlayer.setSurfaceSP(mSurface);
    }

    TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            callback.onUpdated(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(final SurfaceTexture surface,
                final int width, final int height) {
            callback.onChanged(surface, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The TextureView uses this boolean to decide whether it may release the
            // SurfaceTexture itself. Returning false leaves that release to the callback's owner.
            return callback.onDestroyed(surface);
        }

        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surface,
                final int width, final int height) {
            callback.onAvailable(surface);
        }
    };
}
