/*
 * Checks under the loadedAds lock whether any ad is waiting and, if one is, posts an AdDisplayTask
 * to the activity's handler.
 */
package com.quarezo.app.foo;

final class AdPoster implements Runnable {
	final AdActivity activity;

	AdPoster(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized(activity.loadedAds) {
			if(!activity.loadedAds.isEmpty()) {
				activity.handler.post(new AdDisplayTask(this));
			}
		}
	}
}
