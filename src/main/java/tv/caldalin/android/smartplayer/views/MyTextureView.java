package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.view.TextureView;

/**
 * The TextureView that TextureDisplay plays into. It keeps the size of the video being shown,
 * 0 until the player reports one.
 */
public class MyTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public MyTextureView(Context context) {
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
