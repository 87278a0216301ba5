package com.quarezo.app.foo;

import android.view.View;

/**
 * The end of the day dial that keyboard focus entered from.
 */
enum FocusTarget {
    FIRST, LAST;

    /**
     * Down and forward give LAST, up and backward give FIRST; left, right and any other direction
     * keep this.
     */
    FocusTarget next(int direction) {
        switch (direction) {
        case View.FOCUS_DOWN:
        case View.FOCUS_FORWARD:
            return LAST;
        case View.FOCUS_UP:
        case View.FOCUS_BACKWARD:
            return FIRST;
        default:
            return this;
        }
    }
}
