package com.quarezo.app.foo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a short tap (released within TAP_TIMEOUT_MS without leaving the slop radius) from a long
 * press, which fires onHold repeatedly via TapTimerHandler.
 */
abstract class TapGestureListener implements View.OnTouchListener {

    public static transient Object guard;
    private static final long[] encodedStrings = {
    };

    /** The duration before a press turns into a long press */
    public static final long TAP_TIMEOUT_MS = 500;

    /** Resend delay between successive calls. */
    public static final long RETRY_DELAY_MS = 100;

    /** Touch slop in dp. */
    public static final int TOUCH_SLOP_DP = 50;

    View view;
    /** Whether a tap is awaiting a possible long press. */
    boolean tapPending;
    /** Whether a long press event fired. */
    boolean longPressed;
    private float downX, downY;
    private float slopSquared;
    private long downTime;
    private TapTimerHandler handler;

    /** Build a tap gesture listener. */
    public TapGestureListener(final Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The slop is converted from dp to pixels and squared, so distances can be compared
        // without a square root. For example, density 2 gives 100 px, which squares to 10000.
        slopSquared = dm.density * dm.density * TOUCH_SLOP_DP * TOUCH_SLOP_DP;
        handler = new TapTimerHandler(this);
    }

    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            longPressed = false;
            tapPending = true;
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
            // Kept so TapTimerHandler can pass the touched view to onHold.
            view = v;
            handler.scheduleLongPress();
            break;

        // Falls through to ACTION_UP on purpose. Clearing tapPending stops onTap from firing, but
        // the pending timer messages are still removed.
        case MotionEvent.ACTION_CANCEL:
            tapPending = false;
        case MotionEvent.ACTION_UP:
            handler.removeMessages(TapTimerHandler.MSG_PRESS);
            handler.removeMessages(TapTimerHandler.MSG_REPEAT);
            long elapseTime = event.getEventTime() - downTime;
            // A press longer than 500 ms has already become a long press, and MSG_PRESS cleared
            // tapPending.
            if (tapPending && elapseTime < TAP_TIMEOUT_MS) {
                onTap(v);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // Once the gesture has ended or moved out of slop, further moves are ignored.
            if (!tapPending && !longPressed) {
                break;
            }
            float x = event.getX();
            float y = event.getY();
            float dX = x - downX;
            float dY = y - downY;
            if (dX * dX + dY * dY > slopSquared) {
                handler.removeMessages(TapTimerHandler.MSG_PRESS);
                handler.removeMessages(TapTimerHandler.MSG_REPEAT);
                tapPending = false;
                longPressed = false;
            }
            break;
        }

        // Returns false so the view still receives and handles the touch events itself.
        return false;
    }

    /** Called on a short tap. */
    public abstract void onTap(View v);

    /** Called on a long press and repeatedly while it is held. */
    public abstract void onHold(View v);

}
