/*
 * Plays the scale and fade animations that move a player view between a preview rectangle and the
 * full window. Subclasses supply the window size without system bars, the action bar height and
 * the preview size per player type. getScale and getTranslate compare the width-to-height ratios
 * of window, preview and video to derive per-axis scale factors and pivot fractions. The open and
 * close entry points compute both and pass them to overloads that scale the container and fade the
 * background, so one pair of values is the start of opening and the end of closing.
 */
package tv.caldalin.android.smartplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public abstract class PlayerAnimationUtils {
    /**
     * Scale duration in ms. At 0 the scale jumps once the start offset passes, while the
     * background fade still runs 0 + 200 + 100 = 300 ms.
     */
    private static int ANIMATE_DURATION = 0;
    /**
     * Delay in ms before the container scale starts; it is also added into the fade duration.
     */
    private static int ANIMATE_OFFSET = 200;
    /**
     * False lets each view return to its laid-out state after the animation ends.
     */
    public final boolean FILL_AFTER = false;
    protected Context context;

    public abstract int getEmptyWindowHeight(int mediaPlayerType);

    public abstract int getActionBarHeight();

    public abstract int getPreviewLeftMargin(int mediaPlayerType);

    public abstract int getPreviewTopMargin(int mediaPlayerType);

    /**
     * The ratio of these two, set against the window and video ratios, picks the branch in
     * getScale and getTranslate.
     */
    public abstract int getPreviewWidth(int mediaPlayerType);

    public abstract int getPreviewHeight(int mediaPlayerType);

    public abstract IntSizeUtils getScreenSizeWithoutStatusBarAndNavigationBar();

    public PlayerAnimationUtils(Context context) {
        this.context = context;
    }

    /**
     * Starts from the preview size as a fraction of the window on each axis, then corrects one or
     * both axes by a ratio quotient chosen by comparing the window, preview and video ratios. With
     * window, preview and video all 16:9, no test is strictly greater, so the last leaf multiplies
     * Y by 1. A 640x360 preview in a 1920x1080 window then returns 0.333 on both axes.
     */
    private FloatSizeUtils getScale(int mediaPlayerType, int videoWidth, int videoHeight) {
        IntSizeUtils windowDim = getScreenSizeWithoutStatusBarAndNavigationBar();
        double windowWidth = windowDim.getWidth();
        double windowHeight = windowDim.getHeight();
        double previewWidth = getPreviewWidth(mediaPlayerType);
        double previewHeight = getPreviewHeight(mediaPlayerType);
        double videoWidthDouble = videoWidth;
        double videoHeightDouble = videoHeight;

        double windowTmpRatio = windowWidth / windowHeight;
        double previewTmpRatio = previewWidth / previewHeight;
        double videoTmpRatio = videoWidthDouble / videoHeightDouble;

        float fromScaleX = (float) (previewWidth / windowWidth);
        float fromScaleY = (float) (previewHeight / windowHeight);

        double dX;
        double dY;
        // Three comparisons in order: window against video, preview against video, then window
        // against preview. Each leaf rescales one or both base factors.
        if (windowTmpRatio > videoTmpRatio) {
            if (previewTmpRatio > videoTmpRatio) {
                if (windowTmpRatio > previewTmpRatio) {
                    dX = windowTmpRatio / previewTmpRatio;
                    fromScaleX *= dX;
                } else {
                    dY = windowTmpRatio / previewTmpRatio;
                    fromScaleX *= dY;
                }
            } else {
                // Example: window 1920x1080 (1.778), preview 400x400 (1.0) and a 4:3 video (1.333)
                // land here. X becomes 0.2083 x 1.333 = 0.2778 and Y becomes 0.3704 x 0.75 =
                // 0.2778, an equal scale on both axes.
                if (windowTmpRatio > previewTmpRatio) {
                    dX = windowTmpRatio / videoTmpRatio;
                    fromScaleX *= dX;
                    dX = previewTmpRatio / videoTmpRatio;
                    fromScaleY *= dX;
                }
            }
        } else {
            if (previewTmpRatio > videoTmpRatio) {
                if (windowTmpRatio > previewTmpRatio) {
                    // This leaf keeps the base preview-to-window factors unchanged.
                    ;
                } else {
                    dX = videoTmpRatio / previewTmpRatio;
                    fromScaleX *= dX;
                    dY = videoTmpRatio / windowTmpRatio;
                    fromScaleY *= dY;
                }
            } else {
                if (windowTmpRatio > previewTmpRatio) {
                    dX = previewTmpRatio / windowTmpRatio;
                    fromScaleY *= dX;
                } else {
                    dY = previewTmpRatio / windowTmpRatio;
                    fromScaleY *= dY;
                }
            }
        }
        return new FloatSizeUtils(fromScaleX, fromScaleY);
    }

    /**
     * Returns the scale pivot as fractions of the view's own width and height. Where a leaf keeps
     * both at 0, the view scales about its top-left corner. The other leaves add half the gap
     * between preview and fitted video, plus the action bar height for Y, each divided by the
     * permitted space adjusted by that gap.
     */
    private FloatSizeUtils getTranslate(int mediaPlayerType, int videoWidth, int videoHeight) {
        float actionBarHeight = getActionBarHeight();
        IntSizeUtils windowDim = getScreenSizeWithoutStatusBarAndNavigationBar();
        double windowWidth = windowDim.getWidth();
        double windowHeight = windowDim.getHeight();
        double previewWidth = getPreviewWidth(mediaPlayerType);
        double previewHeight = getPreviewHeight(mediaPlayerType);
        double videoWidthDouble = videoWidth;
        double videoHeightDouble = videoHeight;
        float screenWidthWithoutVideoWidth;
        float screenHeightWithoutVideoHeight;
        double windowTmpRatio = windowWidth / windowHeight;
        double previewTmpRatio = previewWidth / previewHeight;
        double videoTmpRatio = videoWidthDouble / videoHeightDouble;
        float fromTranslateX = 0;
        float fromTranslateY = 0;
        float dX;
        float dY;

        // Pixels of window left beside and below the preview. Leaves widen or narrow these by the
        // gap before dividing.
        double permittedXTranslate = windowDim.getWidth() - previewWidth;
        double permittedYTranslate = windowDim.getHeight() - previewHeight;

        if (windowTmpRatio > videoTmpRatio) {
            if (previewTmpRatio > videoTmpRatio) {
                if (windowTmpRatio > previewTmpRatio) {
                    fromTranslateX = 0;
                    fromTranslateY = 0;
                } else {
                    // Example: window 1620x1080 (1.5), preview 640x360 (1.778) and a 4:3 video
                    // give dX = 0.84375 and gap = 0.15625 x 640 = 100. Permitted X becomes 980 +
                    // 100 = 1080, so the X pivot is 50 / 1080 = 0.046. With a 56 px action bar, Y
                    // = 56 / 720 = 0.078.
                    dX = (float) (windowTmpRatio / previewTmpRatio);
                    screenWidthWithoutVideoWidth = (float) ((1 - dX) * previewWidth);
                    permittedXTranslate += screenWidthWithoutVideoWidth;
                    fromTranslateX = (float) (screenWidthWithoutVideoWidth / 2 / permittedXTranslate);
                    fromTranslateY = (float) (actionBarHeight / permittedYTranslate);
                }
            } else {
                if (windowTmpRatio > previewTmpRatio) {
                    // The X pivot here is negative: half the widened width beyond the preview over
                    // the permitted space, multiplied once more by the window-to-video ratio.
                    fromTranslateX = (float) (-(float) ((windowTmpRatio / videoTmpRatio - 1) * previewWidth / 2 / permittedXTranslate) * (windowTmpRatio / videoTmpRatio));
                    dX = (float) (previewTmpRatio / videoTmpRatio);
                    screenHeightWithoutVideoHeight = (float) ((1 - dX) * previewHeight);
                    permittedYTranslate += screenHeightWithoutVideoHeight;
                    fromTranslateY = (float) (actionBarHeight / permittedYTranslate);
                    fromTranslateY += (float) (screenHeightWithoutVideoHeight / 2 / permittedYTranslate);
                } else {
                    fromTranslateX = 0;
                    fromTranslateY = 0;
                }
            }
        } else {
            if (previewTmpRatio > videoTmpRatio) {
                if (windowTmpRatio > previewTmpRatio) {
                    fromTranslateX = 0;
                    fromTranslateY = 0;
                } else {
                    dX = (float) (videoTmpRatio / previewTmpRatio);
                    screenWidthWithoutVideoWidth = (float) ((1 - dX) * previewWidth);
                    permittedXTranslate += screenWidthWithoutVideoWidth;
                    fromTranslateX = (float) ((screenWidthWithoutVideoWidth / 2) / permittedXTranslate);
                    dY = (float) (videoTmpRatio / windowTmpRatio);
                    // Here the gap is (dY - 1) x preview height. It is subtracted from the
                    // permitted height and from the pivot, the reverse of the branches that add
                    // it.
                    screenHeightWithoutVideoHeight = (float) ((dY - 1) * previewHeight);
                    permittedYTranslate -= screenHeightWithoutVideoHeight;
                    fromTranslateY = (float) (actionBarHeight / permittedYTranslate);
                    fromTranslateY -= (float) (screenHeightWithoutVideoHeight / 2 / permittedYTranslate);
                }
            } else {
                if (windowTmpRatio > previewTmpRatio) {
                    dX = (float) (previewTmpRatio / windowTmpRatio);
                    // The gap in this leaf is taken from preview height and feeds only the Y
                    // pivot; X stays 0.
                    screenWidthWithoutVideoWidth = (float) ((1 - dX) * previewHeight);
                    permittedYTranslate += screenWidthWithoutVideoWidth;
                    fromTranslateY = (float) (actionBarHeight / permittedYTranslate);
                    fromTranslateY += (float) ((screenWidthWithoutVideoWidth / 2) / permittedYTranslate);
                } else {
                    dY = (float) (previewTmpRatio / windowTmpRatio);
                    screenHeightWithoutVideoHeight = (float) ((dY - 1) * previewHeight);
                    permittedYTranslate -= screenHeightWithoutVideoHeight;
                    fromTranslateY = (float) (actionBarHeight / permittedYTranslate);
                    fromTranslateY -= (float) ((screenHeightWithoutVideoHeight / 2) / permittedYTranslate);
                }
            }
        }
        return new FloatSizeUtils(fromTranslateX, fromTranslateY);
    }

    /**
     * Computes the start scale and pivot from the subclass sizes and the video size, then plays
     * the open animation.
     */
    public void startOpenAnimation(final View viewContainer, final View previewContainer, final RelativeLayout background, final Animation.AnimationListener listener, int mediaPlayerType, int videoWidth, int videoHeight) {
        FloatSizeUtils scale = getScale(mediaPlayerType, videoWidth, videoHeight);
        FloatSizeUtils translate = getTranslate(mediaPlayerType, videoWidth, videoHeight);
        startOpenAnimation(scale.width, scale.height, translate.width, translate.height, viewContainer, background, listener);
    }

    public void startOpenAnimation(float fromScaleX, float fromScaleY, float fromTranslateX, float fromTranslateY, final View viewContainer, final RelativeLayout background, final Animation.AnimationListener listener) {
        // Grows from the computed factors to full size. The pivot is relative to the view itself,
        // so values of 0.5 would pivot on its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScaleX, 1f, fromScaleY, 1f, Animation.RELATIVE_TO_SELF, fromTranslateX, Animation.RELATIVE_TO_SELF, fromTranslateY);
        scaleAnimation.setDuration(ANIMATE_DURATION);
        scaleAnimation.setStartOffset(ANIMATE_OFFSET);
        scaleAnimation.setFillAfter(FILL_AFTER);


        // The listener sits on this set, so callers hear when the container scale ends, not when
        // the background fade ends.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(listener);
        set.setFillAfter(FILL_AFTER);
        viewContainer.startAnimation(set);

        // The background fades in over 300 ms with the current constants, outlasting the 200 ms
        // offset plus the 0 ms scale.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(ANIMATE_DURATION + ANIMATE_OFFSET + 100);
        alphaAnimation.setFillAfter(FILL_AFTER);


        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(FILL_AFTER);
        // setAnimation attaches the fade without starting it, unlike the container's
        // startAnimation; the fade plays once the background is next drawn.
        background.setAnimation(animationSet);
    }

    /**
     * Uses the same scale and pivot as opening, here as end values, so the container shrinks back
     * toward the preview.
     */
    public void startCloseAnimation(final View viewContainer, final View previewContainer, final RelativeLayout background, final Animation.AnimationListener listener, int mediaPlayerType, int videoWidth, int videoHeight) {
        FloatSizeUtils scale = getScale(mediaPlayerType, videoWidth, videoHeight);
        FloatSizeUtils translate = getTranslate(mediaPlayerType, videoWidth, videoHeight);
        startCloseAnimation(scale.width, scale.height, translate.width, translate.height, viewContainer, background, listener);
    }

    public void startCloseAnimation(float toScaleX, float toScaleY, float toTranslateX, float toTranslateY, final View viewContainer, final RelativeLayout background, final Animation.AnimationListener listener) {
        // Scales from full size down to the computed factors, about the same pivot the open
        // animation used.
        ScaleAnimation scaleAnimationTop = new ScaleAnimation(1f, toScaleX, 1f, toScaleY, Animation.RELATIVE_TO_SELF, toTranslateX, Animation.RELATIVE_TO_SELF, toTranslateY);
        scaleAnimationTop.setDuration(ANIMATE_DURATION);
        scaleAnimationTop.setStartOffset(ANIMATE_OFFSET);
        scaleAnimationTop.setFillAfter(FILL_AFTER);

        AnimationSet animationSetTop = new AnimationSet(true);
        animationSetTop.addAnimation(scaleAnimationTop);
        animationSetTop.setAnimationListener(listener);
        animationSetTop.setFillAfter(FILL_AFTER);
        viewContainer.startAnimation(animationSetTop);

        // The background fades out over the same 300 ms, accelerating where the open fade
        // decelerates.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(ANIMATE_DURATION + ANIMATE_OFFSET + 100);
        alphaAnimation.setFillAfter(FILL_AFTER);


        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(FILL_AFTER);
        background.setAnimation(animationSet);
    }
}
