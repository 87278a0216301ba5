/*
 * Layers ad handling over BaseActivity. requestAd builds an empty AdRequest, registers this
 * activity as the ad's listener and starts loading. The listener callbacks report screen
 * presentation, dismissal and load failures through the shared logger, and failures also appear as
 * a toast on the UI thread. startAdScheduler and onDestroy form a pair: the first creates a
 * single-thread executor that runs AdPoster repeatedly, and the second shuts that executor down
 * before the base teardown. Ads passed to trackAd are kept in a synchronized list.
 */
package com.quarezo.app.foo;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Adds support for ads.
 * 
 */
public abstract class AdActivity extends BaseActivity implements
		AdListener {

	/**
	 * Encoded string data.
	 */
	private static final long[] ENCODED = {7224103095463650034L, -276626935693938686L, 5156679295604742471L,
			7135680126356598L, 3498330166509858910L, -7986830716124041283L, 4172581043768432656L, -8427938104492765448L,
			-8801462276089329330L, -854298626949274481L};

	/**
	 * All tracked ad views.
	 */
	final List<Ad> loadedAds =
			Collections.synchronizedList(new ArrayList<Ad>());

	/*
	 * (non-Javadoc)
	 * @seecom.google.ads.AdListener#onReceiveAd(com.google.ads.Ad)
	 */
	@Override
	public void onReceiveAd(Ad ad) {
	}

	/*
	 * (non-Javadoc)
	 * @seecom.google.ads.AdListener#onPresentScreen(com.google.ads.
	 * Ad)
	 */
	@Override
	public void onPresentScreen(Ad ad) {
		// The level is checked first, so the message is only decoded when it will actually be
		// logged.
		if (this.getLogger().isErrorEnabled()) {
			this.getLogger().logError(
					new PackedStringDecoder(new long[]{ENCODED[6], ENCODED[3], ENCODED[4]
					}).toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * @seecom.google.ads.AdListener#onDismissScreen(com.google.ads.
	 * Ad)
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		if (this.getLogger().isErrorEnabled()) {
			this.getLogger().logError(
					new PackedStringDecoder(new long[]{ENCODED[0], ENCODED[5], ENCODED[1]
					}).toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * @seecom.google.ads.AdListener#onLeaveApplication(com.google.ads
	 * .Ad)
	 */
	@Override
	public void onLeaveApplication(Ad ad) {
	}

	/*
	 * (non-Javadoc)
	 * @seecom.google.ads.AdListener#onFailedToReceiveAd(com.google.ads
	 * .Ad, com.google.ads.AdRequest.ErrorCode)
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode code) {

		// The message is built before the level checks because both the log and the toast use it;
		// string concatenation turns a null code into the text null.
		String msg =
				new PackedStringDecoder(new long[]{ENCODED[7], ENCODED[9], ENCODED[2],
						ENCODED[8]
				}).toString() + code;

		if (this.getLogger().isErrorEnabled()) {
			this.getLogger().logError(msg);
		}

		// runOnUiThread runs ToastTask on the main thread, where Android widgets have to be
		// created and shown.
		if (this.getLogger().isToastEnabled()) {
			runOnUiThread(new ToastTask(this, msg));
		}
	}

	/**
	 * @param ad
	 */
	protected void trackAd(Ad ad) {
		this.loadedAds.add(ad);
	}

	/**
	 * @param ad
	 */
	void requestAd(Ad ad) {
		// A null ad is ignored, and no request is created.
		if (ad != null) {
			AdRequest req = new AdRequest();
			this.configureAndLoad(ad, req);
		}
	}

	/**
	 * Each keyword would be added to the request, but keywords is the empty noStrings array, so
	 * the loop adds nothing; the listener is set before loadAd so callbacks for this load reach
	 * this activity.
	 */
	private void configureAndLoad(Ad ad, AdRequest req) {
		String[] keywords;

		keywords = noStrings;

		for (String k : keywords) {
			req.c(k);
		}

		ad.setAdListener(this);
		ad.loadAd(req);
	}

	private ScheduledExecutorService scheduler;

	/**
	 * Runs the ad poster every 4 seconds, starting after 1 second.
	 */
	void startAdScheduler() {
		// Meant to run once per activity, because onDestroy shuts down only the executor held in
		// this field.
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.scheduler.scheduleAtFixedRate(
				new AdPoster(this), 1, 4,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		// A local copy keeps the null check and the shutdown on the same reference; the field is
		// null when startAdScheduler never ran, and shutdown stops further AdPoster runs.
		ScheduledExecutorService f = this.scheduler;

		if (f != null) {
			f.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Shared zero-length keyword array read by configureAndLoad.
	 */
	private static final String[] noStrings = new String[0];
}
