/*
 * Callbacks for touch gestures: single and double taps, plus a drag reported as start, moves and
 * finish, each with its view and event.
 */
package tv.caldalin.android.smartplayer.listener;

import android.view.MotionEvent;
import android.view.View;

public interface OnDoubleTouchListener {

    void onDoubleTouch();

    void onSingleTouch();

    void onDragStart(View view, MotionEvent event);

    void onDrag(View view, MotionEvent event);

    void onDragFinished(View view, MotionEvent event);
}
