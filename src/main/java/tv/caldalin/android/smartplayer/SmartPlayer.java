/*
 * Abstract base that holds the Context, a Handler and the SmartPlayerListener that subclasses post
 * events to. It also keeps the screen awake while playing by setting or clearing the
 * keep-screen-on state on an optional SurfaceHolder, an optional display View and the Activity
 * window. Set the holder and view before calling setScreenOnWhilePlayingSP, because it only acts
 * on the targets present at that moment.
 */
package tv.caldalin.android.smartplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import tv.caldalin.android.smartplayer.listener.SmartPlayerListener;
import tv.caldalin.android.smartplayer.utils.LogUtils;

public abstract class SmartPlayer implements ISmartPlayer {

    private static String TAG = SmartPlayer.class.getSimpleName();
    private SurfaceHolder mSurfaceHolder;
    private View displayView;
    protected Handler m_handler;
    protected Context context = null;

    protected SmartPlayerListener mCaldalinPlayerListener;

    public SmartPlayer(Context context) {
        this.context = context;
        // The no-argument Handler binds to the looper of the constructing thread, so the player
        // must be built on a thread with a Looper, and posted events run there.
        this.m_handler = new Handler();
    }

    public void setCaldalinPlayerListener(SmartPlayerListener mCaldalinPlayerListener) {
        this.mCaldalinPlayerListener = mCaldalinPlayerListener;
    }

    /**
     * The holder and view are each skipped when null, but context is always cast to Activity, so a
     * non-Activity context throws ClassCastException here.
     */
    public void setScreenOnWhilePlayingSP(boolean screenOn) {
        LogUtils.e(TAG, " -----> setScreenOnWhilePlayingSP");
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(screenOn);
        }
        if (displayView != null) {
            displayView.setKeepScreenOn(screenOn);

        }
        if (screenOn) {
            // keep the activity window awake while playing
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Only stored; the current screen-on state is not applied to this holder until the next
     * setScreenOnWhilePlayingSP call.
     */
    public void setSurfaceHolderSp(SurfaceHolder surfaceHolder) {
        LogUtils.e(TAG, " -----> setSurfaceHolderSp");
        this.mSurfaceHolder = surfaceHolder;
    }

    public void setDisplayView(View view) {
        this.displayView = view;
    }
}
