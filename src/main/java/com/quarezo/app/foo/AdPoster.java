package com.quarezo.app.foo;

final class AdPoster implements Runnable {
	final AdActivity manager;

	AdPoster(final AdActivity manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Holding the list lock while checking keeps the check consistent with concurrent adds and
		// removes; the actual display work is posted to the handler.
		synchronized(manager.loadedAds) {
			if(!manager.loadedAds.isEmpty()) {
				manager.handler.post(new AdDisplayTask(this));
			}
		}
	}
}
