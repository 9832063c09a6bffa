/*
 * Turns raw touches into single-touch, double-touch and drag callbacks on the caller's listener.
 * Each DOWN starts a 300 ms Timer, and the single-touch callback fires only if no second DOWN or
 * double tap arrives first. Each event is also copied into a GestureDetector, whose onDoubleTap
 * cancels the pending timer and reports a double touch. The timer field is shared between the UI
 * and Timer threads and is guarded by this object's monitor.
 */
package tv.caldalin.android.smartplayer.objects;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import tv.caldalin.android.smartplayer.listener.OnDoubleTouchListener;

/**
 * Double touch detector
 */
public class DoubleTouch implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    private OnDoubleTouchListener innerDoubleTouchListener;
    private Timer timer = null;

    /**
     * Milliseconds a single touch waits for a second touch before being reported.
     */
    private int DELAY = 300;

    public DoubleTouch(Context context, final OnDoubleTouchListener doubleTouchListener) {
        // The Handler binds to the constructing thread's Looper, so the single-touch callback runs
        // there rather than on the Timer thread.
        final Handler handler = new Handler();
        final Runnable mRunnable = new Runnable() {
            public void run() {
                doubleTouchListener.onSingleTouch();
            }
        };

        // Wraps the caller's listener to add the delayed single-touch logic; drag calls pass
        // straight through.
        innerDoubleTouchListener = new OnDoubleTouchListener() {
            @Override
            public void onSingleTouch() {
                TimerTask timertask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(mRunnable);
                        // Setting timer back to null lets the next DOWN schedule a fresh wait.
                        cancelTime();
                    }
                };
                // First DOWN: timer is null, so one is scheduled. If a second DOWN comes within
                // 300 ms, timer is non-null and gets cancelled, so no single touch is reported. A
                // third DOWN then schedules again.
                synchronized (DoubleTouch.this) {
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(timertask, DELAY);
                    } else {
                        cancelTime();
                    }
                }
            }

            @Override
            public void onDoubleTouch() {
                // Cancels any pending single touch so a double tap never also produces a
                // single-touch callback.
                cancelTime();
                doubleTouchListener.onDoubleTouch();
            }

            @Override
            public void onDragStart(View v, MotionEvent event) {
                doubleTouchListener.onDragStart(v, event);
            }

            @Override
            public void onDrag(View v, MotionEvent event) {
                doubleTouchListener.onDrag(v, event);
            }

            @Override
            public void onDragFinished(View v, MotionEvent event) {
                doubleTouchListener.onDragFinished(v, event);
            }
        };

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch return true for DOWN, so the view keeps receiving
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (innerDoubleTouchListener != null) {
                    innerDoubleTouchListener.onDoubleTouch();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (innerDoubleTouchListener != null) {
            // Every action other than DOWN, UP and CANCEL, including MOVE, is treated as a drag
            // step.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                innerDoubleTouchListener.onSingleTouch();
                innerDoubleTouchListener.onDragStart(v, event);
            } else if (event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL) {
                innerDoubleTouchListener.onDrag(v, event);
            } else {
                innerDoubleTouchListener.onDragFinished(v, event);
            }

        }
        boolean result;
        try {
            // The detector gets a new event with the same action at (0,0) and fresh timestamps, so
            // the tap positions it compares are always equal. Any exception makes onTouch return
            // false.
            result = gestureDetector.onTouchEvent(simulateEvent(event.getAction()));
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    private synchronized void cancelTime() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * method simulateEvent: create event
     */
    public MotionEvent simulateEvent(int action) {
        // Down and event times are the same instant.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        MotionEvent me = MotionEvent.obtain(downTime, eventTime, action, 0f, 0f, 0);
        return me;
    }

    /**
     * method simulateEvent: send touch event
     */
    public void simulateEvent(View v, int action) {
        // Sends the synthetic event through the view's normal dispatch, including this listener if
        // it is attached.
        v.dispatchTouchEvent(simulateEvent(action));
    }

}
