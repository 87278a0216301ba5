/*
 * Runnable whose run only calls sendOnce on the EventTracker given at construction; anything
 * sendOnce throws propagates to the caller of run.
 */
package com.quarezo.app.foo;

final class SendOnceTask implements Runnable {
    public static transient Object lock;
    static int counter;
    private static final long[] DATA = new long[0];
    final EventTracker owner;

    SendOnceTask(EventTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public void run() {
        this.owner.sendOnce();
    }
}
