/*
 * Logs a share tap with the host's package name, gives haptic feedback, disables the view and
 * passes it to ListActivity2.startAction with a null item.
 */
package com.quarezo.app.foo;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    final ListActivity2 host;

    ShareClickListener(final ListActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        EventLogger tracker = ((TrackingApplication) host.getApplication()).getTracker();
        PackedStringDecoder decoder1 = new PackedStringDecoder(
                new long[] { 2712210354473683869L, -3551100137578762629L });
        PackedStringDecoder decoder0 = new PackedStringDecoder(
                new long[] { 7078336196374065969L, 6933390007237948949L });
        String action = decoder1.toString();
        tracker.logLine(action,
                new String[] { host.getPackageName(), decoder0.toString() });
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Disabled before startAction so repeated taps are blocked while the action starts; this
        // method never re-enables it.
        v.setEnabled(false);
        ListActivity2.startAction(host, null, v);

    }
}
