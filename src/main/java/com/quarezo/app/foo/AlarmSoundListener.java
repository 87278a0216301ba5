/*
 * Reacts when a button tagged with an Alarm is toggled. If the alarm's snoozed flag differs from
 * the new state, it gives haptic feedback, stores the flag, enables the view found under the
 * button's parent with ViewIds.linkedOption only when snoozed and vibrate are both set, logs the
 * change through the application's tracker, and then asks the owning adapter to show a message.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

/**
 * Listener to switch the alarm sound on or off.
 */
final class AlarmSoundListener implements CompoundButton.OnCheckedChangeListener {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {-3505257339340258909L, 1863680513308702075L, 1717170329592490162L,
            -4311454530960089135L, -7656920217356730171L, -1162412489678050828L};

    /**
     * Adapter whose contextRef and showMessage are used on each change.
     */
    final AlarmListAdapter owner;

    /** Constructor. */
    AlarmSoundListener(final AlarmListAdapter newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, boolean checked) {
        final Object tag = button.getTag();
        // A button whose tag is not an Alarm is ignored, so a view with no bound alarm does
        // nothing.
        if (tag instanceof Alarm) {
            final Alarm alarm = (Alarm) tag;

            // Avoid triggering for views that was rebound with the same
            // checked state
            if (alarm.isSnoozed() != checked) {
                button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Update the alarm instance
                alarm.setSnoozed(checked);

                // Enable the linked option only when both flags are set
                final ViewParent parent = button.getParent();
                if (parent instanceof ViewGroup) {
                    View view = ((ViewGroup) parent)
                            .findViewById(ViewIds.linkedOption);
                    if (view != null) {
                        // Snoozed true with vibrate false leaves the option disabled; only true
                        // and true enable it.
                        view.setEnabled(checked && alarm.isVibrate());
                    }
                }

                // Also record latest action
                final Context context = owner.contextRef.get();
                // When the context reference yields null, only the tracking is skipped; the
                // message below still runs.
                if (context != null) {
                    ((TrackingApplication) context.getApplicationContext())
                            .getTracker().logFlag(
                                    checked,
                                    new PackedStringDecoder(new long[] {PACKED[1], PACKED[4]}).toString(), // key
                                    new String[] {
                                            new PackedStringDecoder(new long[] {PACKED[3], PACKED[2]}).toString(),
                                            new PackedStringDecoder(new long[] {PACKED[5], PACKED[0]}).toString() });
                }

                // This call runs last, so the alarm it receives already carries the new snoozed
                // state.
                owner.showMessage(alarm, checked, ResIds.snoozedCheckedMessage, ResIds.snoozedUncheckedMessage);
            }
        }
    }
}
