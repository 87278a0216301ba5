package com.quarezo.app.foo;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;

/** Listener to enable or disable the alarm repeating mode. */
final class AlarmRepeatListener implements CompoundButton.OnCheckedChangeListener {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {-3222514806798778914L, -4076225985235155284L, -1596997144348029387L,
            2085394648599535345L};

    final AlarmListAdapter owner;

    /** Constructor. */
    AlarmRepeatListener(final AlarmListAdapter newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, boolean checked) {
        final Object tag = button.getTag();
        if (tag instanceof Alarm) {
            final Alarm alarm = (Alarm) tag;

            // Avoid triggering for views that was rebound with the same
            // checked state
            if (alarm.isRepeating() != checked) {
                button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Update the alarm instance
                alarm.setRepeating(checked);
                // The toggle is recorded even when the message cannot be shown.
                owner.showMessage(alarm, checked, ResIds.repeatingCheckedMessage, ResIds.repeatingUncheckedMessage);

                // Also record latest action
                final Context context = owner.contextRef.get();
                if (context != null) {
                    ((TrackingApplication) context.getApplicationContext())
                            .getTracker().logFlag(checked, // new value
                                    new PackedStringDecoder(new long[] {PACKED[0], PACKED[3]}).toString(), // key
                                    new String[] {
                                            new PackedStringDecoder(new long[] {PACKED[2], PACKED[1]}).toString() });
                }

            }
        }
    }
}
