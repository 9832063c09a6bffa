/*
 * Ties the message loops to the host's lifecycle: onResume sets resume, clears and reschedules all
 * three messages and calls showAndUpdate, while onPause clears resume and cancels them.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import tv.caldalin.android.smartplayer.utils.LogUtils;

public abstract class MyMediaControllerLifeCycle extends MyMediaControllerHandler {

    public MyMediaControllerLifeCycle(final Context context) {
        super(context);
    }
    public MyMediaControllerLifeCycle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public MyMediaControllerLifeCycle(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Pending messages are cancelled so none fires after the view leaves the window.
        messageRemoveAll();

        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

    }

    public void onResume() {

        LogUtils.e(TAG, "onResume");

        resume = true;
        // Cleared first so a repeated onResume does not leave duplicate loops queued.
        messageRemoveAll();
        messageRestartAll();
        showAndUpdate();

    }

    public void onPause() {

        LogUtils.e(TAG, "onPause");

        resume = false;
        messageRemoveAll();

    }

}
