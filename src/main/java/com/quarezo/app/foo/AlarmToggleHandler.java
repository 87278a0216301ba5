package com.quarezo.app.foo;

import android.content.Context;

/**
 * {@link TimeSlotClickListener} that saves the selected alarm and schedules
 * it again.
 */
final class AlarmToggleHandler extends TimeSlotClickListener {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {-5676500691571907449L, 1591508699726857676L};

    final AlarmListAdapter owner;

    /** Constructor. */
    AlarmToggleHandler(final AlarmListAdapter newOwner,
            final Context newContext) {
        super(newContext);
        owner = newOwner;
    }

    @Override
    protected boolean isSuccessful(final Alarm alarm) {
        // Scheduling and list refresh happen only after a successful save.
        final boolean response = owner.dataSource.save(alarm);
        if (response) {
            // Force the update of the data model
            if (owner.listViewRef.get() != null) {
                owner.listViewRef.get().invalidateViews();
            }

            // Schedule the alarm
            new AlarmScheduler(alarm, true, new PackedStringDecoder(new long[] {PACKED[0], PACKED[1]}).toString())
                    .schedule(owner.contextRef.get(), true);
        }
        // The save result is returned even when no list view is left to refresh.
        return response;
    }
}
