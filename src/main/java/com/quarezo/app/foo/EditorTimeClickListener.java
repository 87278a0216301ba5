package com.quarezo.app.foo;

import android.content.Context;

/**
 * {@link TimeSlotClickListener} of the alarm editor: the new time stays on the edited alarm until
 * Save stores it, so the change always counts as done.
 */
final class EditorTimeClickListener extends TimeSlotClickListener {

    final ItemEditorActivity owner;

    EditorTimeClickListener(final ItemEditorActivity newOwner, final Context newContext) {
        super(newContext);
        owner = newOwner;
    }

    @Override
    protected boolean isSuccessful(final Alarm alarm) {
        // Nothing is stored here, so there is no failure to report; Save persists the alarm later.
        return true;
    }
}
