package com.quarezo.app.foo;

/**
 * BaseActivity2's update task: sets up the banner on the thread of the handler that posts it.
 */
final class BannerSetupTask implements Runnable {
	final BaseActivity2 owner;

	BannerSetupTask(BaseActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.setupBanner();
	}
}
