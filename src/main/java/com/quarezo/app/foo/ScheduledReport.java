/*
 * Runnable that calls sendReport on the owning tracker with the Date given at construction, a null
 * second argument and an encoded label.
 */
package com.quarezo.app.foo;

import java.util.Date;

final class ScheduledReport implements Runnable {
    public static transient Object lock;
    static int counter;
    private static final long[] DATA = {-982966533187220625L, 1252813120775061740L, 5486334143401845899L};
    private final Date created;
    final EventTracker owner;

    ScheduledReport(EventTracker tracker, Date date) {
        this.owner = tracker;
        this.created = date;
    }

    @Override
    public void run() {
        this.owner.sendReport(this.created, null, new EncodedString(new long[]{DATA[1], DATA[2], DATA[0]}).toString());
        // Cleared only after sendReport returns; if sendReport throws, reportTask stays set.
        this.owner.reportTask = null;
    }
}
