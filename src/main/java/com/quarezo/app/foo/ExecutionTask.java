/*
 * Runnable that, when the owning EventTracker reports no pending error, hands the tracker's
 * flushRunnable to its scheduler. Any Throwable from the check or the hand-off is caught:
 * markPending is called, then dispatch receives it with an encoded message.
 */
package com.quarezo.app.foo;

final class ExecutionTask implements Runnable {
    public static transient Object lock;
    static int counter;
    private static final long[] DATA = {-6405569730424026390L, -3271950868567076794L};
    final EventTracker owner;

    ExecutionTask(EventTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.isErrorPending()) {
                this.owner.scheduler.execute(this.owner.flushRunnable);
            }
        } catch (Throwable th) {
            this.owner.markPending();
            this.owner.dispatch(true, true, th, new EncodedString(new long[]{DATA[1], DATA[0]}).toString(), new String[0]);
        }
    }
}
