package com.quarezo.app.foo;

import android.app.Activity;
import android.view.View;

/**
 * Handles the save button: stores the tagged alarm, schedules it again and closes the editor.
 */
final class ResultSaveListener implements View.OnClickListener {

    final ItemEditorActivity activity;

    ResultSaveListener(final ItemEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Object item = view.getTag();
        // A click on a view without an Alarm tag does nothing, not even close the editor.
        if (item instanceof Alarm) {
            final Alarm alarm = (Alarm) item;
            // Only user alarms show the edit field in place of the preset label.
            if (activity.labelEdit != null && activity.labelEdit.getVisibility() == View.VISIBLE) {
                alarm.setLabel(activity.labelEdit.getText().toString());
            }
            boolean saved = false;
            try {
                activity.database.beginTransaction();
                // A result of zero or less counts as not saved, yet the transaction is still
                // marked successful.
                saved = activity.database.insertSettings(alarm) > 0;
                activity.database.setTransactionSuccessful();
            } finally {
                activity.database.endTransaction();
            }
            if (saved) {
                // Only an alarm that was saved is scheduled again.
                new AlarmScheduler(alarm, true, getClass().getSimpleName()).schedule(activity, true);
            }
            activity.toast.setText(saved ? ResIds.timeSaved : ResIds.timeNotSaved);
            activity.toast.show();
            // The editor closes with RESULT_OK whether or not the save worked; only the toast
            // differs.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
