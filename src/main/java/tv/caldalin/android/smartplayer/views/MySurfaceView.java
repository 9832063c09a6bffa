package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The SurfaceView that SurfaceDisplay plays into. It keeps the size of the video being shown,
 * 0 until the player reports one.
 */
public class MySurfaceView extends SurfaceView {
    private int videoWidth;
    private int videoHeight;

    public MySurfaceView(Context context) {
        super(context);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
