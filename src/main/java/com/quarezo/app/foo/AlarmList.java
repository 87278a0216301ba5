package com.quarezo.app.foo;

import android.content.Context;

import java.util.List;

/**
 * List with alarm data.
 */
public class AlarmList {

    /** Database helper to handle reads and writes. */
    private DatabaseHelper db;

    /** Internal list of alarms. */
    private List<Alarm> alarms;

    /**
     * Construct a list associated with this context. Call {@link #reload()}
     * to pick up the data.
     *
     * @param context
     *            used to retrieve the database helper
     * @param autoReload
     *            not used
     */
    public AlarmList(final Context context, boolean autoReload) {
        // Only the database is held; the list stays null until reload or setAlarms.
        db = ((TrackingApplication) context.getApplicationContext())
                .getSession();
    }

    /** Gets an alarm at the given position. */
    public Alarm getAlarm(final int position) {
        // Returns null before the first load; an out-of-range position still throws.
        return alarms == null ? null : alarms.get(position);
    }

    /** Reload the data. */
    public void reload() {
        setAlarms(db.listSettings());
    }

    /** See {@link #alarms}. */
    public void setAlarms(final List<Alarm> alarms) {
        this.alarms = alarms;
    }

    /**
     * Saves an alarm.
     *
     * @param alarm
     *            the alarm record
     * @return true if the operation was successful
     */
    public boolean save(final Alarm alarm) {
        // Throws if save is called before the list has been loaded.
        final boolean newObject = !alarms.contains(alarm);
        boolean hasChanges = false;
        try {
            db.beginTransaction();
            // Counted as a change only for a positive return; the transaction commits either way.
            if (db.insertSettings(alarm) > 0) {
                hasChanges = true;
            }
            db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, even when the insert throws.
            db.endTransaction();
        }

        // A new alarm is only picked up by reloading the list
        if (newObject) {
            // Existing alarms are saved in place and not reloaded, so the caller's instance stays
            // in the list.
            alarms = db.listSettings(); // refresh list
        }

        return hasChanges;
    }

    /** See {@link #alarms}. */
    public int size() {
        return alarms == null ? 0 : alarms.size();
    }

    /**
     * Locates an alarm by id, not position.
     *
     * @param alarmId
     *            to search for
     * @return the alarm instance or null if not found
     */
    public Alarm getAlarmById(final int alarmId) {
        Alarm response = null;
        if (alarms != null) {
            for (final Alarm alarm : alarms) {
                if (alarm.getId() == alarmId) {
                    response = alarm;
                    break;
                }
            }
        }
        return response;
    }

    /** Gets the position of the alarm with the given id, 0 if not found. */
    public int indexOfId(final int alarmId) {
        // Returns 0 when the id is missing, the same as a match at position 0.
        int index = 0;
        if (alarms != null) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getId() == alarmId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Refresh the current state of this list.
     */
    public void refresh() {
        reload();
    }
}
