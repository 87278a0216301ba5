package com.quarezo.app.foo;

import android.content.Context;

import java.util.List;

/**
 * Schedules every alarm from the database, one AlarmScheduler each.
 */
public class AlarmBatchScheduler {

    /** encoded text used by this class */
    private static final long[] ENCODED = {-4909489557525718422L, 2405320804788252504L, -2355454938217711242L,
            5374585494423442100L, 3323034185112906604L, 69858965271923492L, 2310684877518442633L, -4378295232101033499L,
            -8880216029265014717L, 4812964718179074498L, -7627238299464379073L, 892003123649955348L,
            -6492862804019689495L, 3904321190349879275L, 8895241038115271329L, 5305010259303514391L,
            2752267479464111207L, -1288622604161646813L};

    private final String tag;

    public AlarmBatchScheduler(String tag) {
        super();
        this.tag = tag;
    }

    public void scheduleAll(Context context) {
        // Passes the retry flag; each existing alarm is always cancelled before it is set again.
        scheduleAndLog(context, true);
    }

    public void scheduleAndLog(Context context, boolean retry) {
        DatabaseHelper session = ((TrackingApplication)context.getApplicationContext()).getSession();
        // The result is only logged; callers get no return value.
        boolean scheduled = scheduleFrom(context, session, retry);
        TrackingApplication.LOG.info(new EncodedString(new long[]{ENCODED[2], ENCODED[7]}).toString()
                + (scheduled ? new EncodedString(new long[]{ENCODED[17]}).toString()
                        : new EncodedString(new long[]{ENCODED[6], ENCODED[16]}).toString())
                + new EncodedString(new long[]{ENCODED[14], ENCODED[5], ENCODED[11]}).toString());
    }

    /**
     * Schedule all alarms in the database.
     * 
     * @param context
     * @param session
     * @param retry
     * @return true, if at least one {@link Alarm} exists and the call was successful for all {@link Alarm alarms}.
     * No check is done if this call actually set the alarm.
     */
    protected boolean scheduleFrom(Context context, DatabaseHelper session, boolean retry) {
        // Alarms come from the database session held by the application context.
        final List<Alarm> alarms = session.listSettings();
        /* check if we found at least one schedule */
        boolean found = false;
        // An empty list starts success at false, so "no alarms" is reported like a failure.
        if (!alarms.isEmpty()) {
            found = true;
        }
        /* setup all alarms - and log if something went wrong */
        boolean success = found;
        for (Alarm alarm : alarms) {
            // The retry parameter is passed on as the constructor's retry flag, which selects the
            // day offset. Cancelling is always requested with true.
            boolean scheduled = new AlarmScheduler(alarm, retry, tag).schedule(context, true);
            if (!scheduled) {
                TrackingApplication.LOG.info(new EncodedString(new long[]{ENCODED[13], ENCODED[0], ENCODED[3],
                        ENCODED[12]}).toString() + alarm.getId());
                ((TrackingApplication)context.getApplicationContext()).getTracker().logLine(
                        new EncodedString(new long[]{ENCODED[10], ENCODED[9]}).toString(),
                        new String[]{Integer.toString(alarm.getId()),
                                new EncodedString(new long[]{ENCODED[1], ENCODED[15]}).toString(),
                                new EncodedString(new long[]{ENCODED[8], ENCODED[4]}).toString()});
            }
            // The &= keeps going after a failure, so every alarm is still tried. One false makes
            // the overall result false.
            success &= scheduled;
        }
        return success;
    }

}
