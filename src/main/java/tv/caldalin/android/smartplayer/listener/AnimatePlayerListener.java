/*
 * A View.OnTouchListener for the player that also opens video in Stb, gives touch positions and
 * resets animation.
 */
package tv.caldalin.android.smartplayer.listener;

import android.view.MotionEvent;
import android.view.View;

import tv.caldalin.android.smartplayer.utils.IntSizeUtils;

public interface AnimatePlayerListener extends View.OnTouchListener {

    public void openVideoInStb();

    public IntSizeUtils getTouchPosition(MotionEvent event);

    public void resetAnimation();
}
