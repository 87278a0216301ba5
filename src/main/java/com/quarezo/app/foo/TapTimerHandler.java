/*
 * Handler that times long presses for a TapGestureListener. MSG_PRESS fires after TAP_TIMEOUT_MS,
 * marks the owner long-pressed and ends its pending tap. onHold then repeats every RETRY_DELAY_MS
 * while longPressed stays true.
 */
package com.quarezo.app.foo;

import android.os.Handler;
import android.os.Message;

class TapTimerHandler extends Handler {

    private static final long[] encodedStrings = {
    };
	
    static int counter;
    public static transient Object guard;
    final TapGestureListener owner;

    public final static int MSG_PRESS   = 0x01;
    public final static int MSG_REPEAT  = 0x02;
    
    /**
     * Build a tap handler.
     */
    TapTimerHandler(final TapGestureListener that) {
        owner = that;
    }

    /** Schedule a long press. */
    final void scheduleLongPress() {
        sendEmptyMessageDelayed(MSG_PRESS, TapGestureListener.TAP_TIMEOUT_MS);
    }

    /** Schedule repeat. */
    private void scheduleRepeat() {
        sendEmptyMessageDelayed(MSG_REPEAT,
                TapGestureListener.RETRY_DELAY_MS);
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
        // Falls through so the first onHold runs at the moment of the long press, not one repeat
        // delay later.
        case MSG_PRESS:
            owner.longPressed = true;
            owner.tapPending = false;
            // no break, fall through.
        case MSG_REPEAT:
            // The chain stops once the owner clears longPressed or removes the queued MSG_REPEAT.
            if (owner.longPressed) {
                owner.onHold(owner.view);
                scheduleRepeat();
            }
            break;
        }
    }

}
