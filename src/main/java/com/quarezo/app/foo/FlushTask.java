/*
 * A Runnable that, when run, calls sendDaily on the EventTracker given at construction.
 */
package com.quarezo.app.foo;

final class FlushTask implements Runnable {
    final EventTracker owner;
    FlushTask(EventTracker owner) {
    	this.owner = owner;
    }

    @Override
    public void run() {
    	owner.sendDaily();
    }
	public static transient Object sharedLock;
    static int counter;
    private static final long[] encodedStrings = new long[0];
}
