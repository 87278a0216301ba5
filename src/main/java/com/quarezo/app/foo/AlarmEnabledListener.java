package com.quarezo.app.foo;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;

/** Listener to activate or deactivate the alarm. */
final class AlarmEnabledListener implements CompoundButton.OnCheckedChangeListener {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {-3057840810851027850L, 3944194376495802040L, 48776485347590063L,
            3805168563958285808L};

    final AlarmListAdapter owner;

    /** Constructor. */
    AlarmEnabledListener(final AlarmListAdapter newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, boolean checked) {
        final Object tag = button.getTag();
        // The tag is the bound alarm; views without one are ignored.
        if (tag instanceof Alarm) {
            final Alarm alarm = (Alarm) tag;

            // Avoid triggering for views that was rebound with the same
            // checked state
            if (alarm.isEnabled() != checked) {
                // Feedback and every step below only run on a real state change, so a rebind never
                // replays them.
                button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Update the alarm instance
                alarm.setEnabled(checked);
                // The alarm is updated before the message so the message reflects the new state.
                owner.showMessage(alarm, checked, ResIds.enabledCheckedMessage, ResIds.enabledUncheckedMessage);

                // Only disabling cancels; enabling leaves scheduling to other code.
                if (!checked) {
                    // Remove it from the scheduler
                    FollowUpAlarmScheduler.getInstance().cancelAlarm(
                            owner.contextRef.get(), alarm.getId());
                }

                // Also record latest action
                final Context context = owner.contextRef.get();
                // The context is held weakly and may be gone; the toggle is then just not
                // recorded.
                if (context != null) {
                    ((TrackingApplication) context.getApplicationContext())
                            .getTracker().logFlag(
                                    checked, // new value
                                    new PackedStringDecoder(new long[] {PACKED[1], PACKED[3]}).toString(), // key
                                    new String[] {
                                            new PackedStringDecoder(new long[] {PACKED[0], PACKED[2]}).toString() });
                }
            }
        }
    }
}
