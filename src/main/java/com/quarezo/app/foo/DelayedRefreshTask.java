package com.quarezo.app.foo;

/**
 * Posted by BaseActivity2 one minute after start or resume while the preference flag is not set;
 * refreshes the activity again.
 */
final class DelayedRefreshTask implements Runnable {
	final BaseActivity2 owner;

	/**
	 * The listener keeps the same owner for its whole life, and every run refreshes that activity.
	 */
	DelayedRefreshTask(BaseActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each run refreshes once and does not post itself again.
		this.owner.refresh();
	}
}
