package com.quarezo.app.foo;

import com.google.ads.Ad;

class AdDisplayTask implements Runnable {
	private static final long[] encodedStrings = { -5072701130149937225L, 8072840219701376036L,
			4029958094489250265L, -918329588607747482L };
	final AdPoster poster;

	AdDisplayTask(final AdPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		synchronized(poster.activity.loadedAds) {
			if(!poster.activity.loadedAds.isEmpty()) {
				// Ads are handled oldest first, one per posted task.
				final Ad ad = poster.activity.loadedAds.get(0);
				try {
					poster.activity.requestAd(ad);
				} catch (final Throwable th) {
					poster.activity.getLogger().logError(new PackedStringDecoder(new long[] {
							encodedStrings[0], encodedStrings[1], encodedStrings[2], encodedStrings[3] })
							.toString(), th);
				}
				// The ad is removed even when the request threw, so a failing ad is not retried on
				// every later run.
				poster.activity.loadedAds.remove(ad);
			}
		}
	}
}
