/*
 * Base activity that ties each screen to the application object. initialize creates the crash
 * reporter, the Handler, a short toast and six animations, then registers with the application;
 * that application is cast to LicenseApplication and supplies the logger, the tracker and the
 * license flag. refresh posts a RefreshViewTask to the handler, and that task calls refreshView.
 * Depending on isViewHidden, refreshView hides the view found by getViewId, enables ads on an
 * existing BannerView, or swaps a placeholder view for a new BannerView. onPause and onDestroy
 * remove pending refresh runs, and onDestroy also unregisters the activity.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

/**
 * Framework activity.
 * 
 */
public abstract class BaseActivity extends Activity implements
		Refreshable2 {

	/**
	 * Encoded string data.
	 */
	private static final long[] ENCODED = {1241629668113605176L, 3378744526797618892L, 132130109886829317L,
			1639458117907690834L, 1035327347926108178L, -5736072392763978762L, 3741227222688142184L,
			533098355476144202L, 6399548280990231757L, 555455605804588230L, -5394283164323890569L, 6630320057467658053L,
			-7855182026892021286L, 8090085079815963535L, -3485524154810800679L, -5607524075899638114L,
			1204867963537965021L, 3597759460983628136L, 1090202388784182556L, -2321269503483656273L,
			2689605152728511438L, 8696958941191666108L, 8100438828871449612L, -2903489649276090200L,
			1785225969886339554L, -2961701786174230489L, 6283207322009553742L, -2982057179298760309L,
			8148610306027727483L, -857982512952447629L, -9007219540240236086L, -756637167461203824L,
			6601296585634076059L, -170334040705183071L, 1819864604102731955L, 3259545458343308038L,
			6703335402477396061L};

	/**
	 * Created in initialize and null before then; while it is null, refresh does nothing.
	 */
	protected Handler handler;

	/**
	 * Built once in initialize and kept in this field; this class never shows it.
	 */
	protected Toast toast;

	/** The view that ToggleEnabledListener enables and disables. */
	protected View toggleView;

	/**
	 * Loaded from AnimResIds in initialize; this class never starts them.
	 */
	protected Animation enterFade;
	protected Animation exitFade;
	protected Animation enterSlide;
	protected Animation exitSlide;

	protected Animation enterZoom;
	protected Animation exitZoom;

	/*
	 * (non-Javadoc)
	 * @see com.quarezo.app.foo.Refreshable2#refresh()
	 */
	@Override
	public void refresh() {
		// A local copy keeps the null check and the post on the same reference; posting queues
		// refreshView on the handler's thread instead of running it inline.
		Handler h = this.handler;

		if (h != null) {
			h.post(this.refreshTask);
		}
	}

	/**
	 * Must run before refresh can work, because it creates the handler. It also registers
	 * the activity with the application.
	 */
	protected void initialize(Bundle savedInstanceState) {
		// registerActivity runs last, after the handler, toast and animations have been set.
		this.createCrashReporter(savedInstanceState);
		this.handler = new Handler();
		this.toast =
				Toast
						.makeText(
								this,
								new PackedStringDecoder(new long[]{ENCODED[28]
								}).toString(),
								Toast.LENGTH_SHORT);

		this.enterFade = AnimationUtils.loadAnimation(this, AnimResIds.enterFade);
		this.exitFade = AnimationUtils.loadAnimation(this, AnimResIds.exitFade);
		this.enterSlide = AnimationUtils.loadAnimation(this, AnimResIds.enterSlide);
		this.exitSlide = AnimationUtils.loadAnimation(this, AnimResIds.exitSlide);
		this.enterZoom = AnimationUtils.loadAnimation(this, AnimResIds.enterZoom);
		this.exitZoom = AnimationUtils.loadAnimation(this, AnimResIds.exitZoom);
		this.registerActivity();
	}

	/**
	 * Unchecked cast that throws ClassCastException if the application is not a
	 * LicenseApplication.
	 */
	private LicenseApplication<BaseActivity> getApp() {
		return (LicenseApplication<BaseActivity>) this.getApplication();
	}

	protected void registerActivity() {
		getApp().registerActivity(this);
	}

	/**
	 * A single shared instance, so removeCallbacks in onPause and onDestroy can cancel exactly the
	 * runs that refresh posted.
	 */
	private final Runnable refreshTask = new RefreshViewTask(this);

	/**
	 * Shows, hides or installs the banner view, depending on
	 * {@link #isViewHidden()}.
	 */
	protected void refreshView() {
		// Start time for the duration logged at the end of the method.
		long t1 = System.currentTimeMillis();

		getLogger()
				.logInfo(
						new PackedStringDecoder(new long[]{ENCODED[4], ENCODED[8], ENCODED[5], ENCODED[7]
						}).toString());

		// When no view has this id, refreshView only logs at debug level and then skips to the
		// timing message.
		final View view = this.findViewById(this.getViewId());

		if (view == null) {
			getLogger()
					.logDebug(
							new PackedStringDecoder(new long[]{ENCODED[24], ENCODED[1], ENCODED[14],
									ENCODED[33], ENCODED[0]
							}).toString());
		}
		else {
			// A null result leaves the view untouched; true hides it, and false shows or installs
			// the banner.
			Boolean hidden = this.isViewHidden();

			if (hidden != null) {
				if (hidden.booleanValue()) {
					getLogger()
							.logInfo(
									new PackedStringDecoder(new long[]{ENCODED[10], ENCODED[29], ENCODED[25],
											ENCODED[6], ENCODED[21]
									}).toString());

					// The view is set to GONE, and if it is a BannerView its ads are disabled as
					// well.
					view.setVisibility(View.GONE);

					if (view instanceof BannerView) {
						BannerView bv = (BannerView) view;
						bv.setAdsEnabled(false);

						getLogger()
								.logInfo(
										new PackedStringDecoder(new long[]{ENCODED[30], ENCODED[3], ENCODED[17],
												ENCODED[20], ENCODED[9], ENCODED[22]
										}).toString());
					}
				}
				else if (view instanceof BannerView) {
					// The banner is already installed, so only its ads are switched back on.
					BannerView bv = (BannerView) view;
					bv.setAdsEnabled(true);

					getLogger()
							.logInfo(
									new PackedStringDecoder(new long[]{ENCODED[16], ENCODED[36], ENCODED[2],
											ENCODED[35], ENCODED[13]
									}).toString());
				}
				else {
					// Otherwise the view is a placeholder and gets replaced by a newly built
					// BannerView.
					getLogger()
							.logInfo(
									new PackedStringDecoder(new long[]{ENCODED[19], ENCODED[31], ENCODED[27],
											ENCODED[23], ENCODED[11]
									}).toString());

					// The layout params are captured before removal, so the banner takes over the
					// placeholder's sizing rules.
					final ViewGroup.LayoutParams layout =
							view.getLayoutParams();

					final BannerView av =
							new BannerView(this, this.getScreenName(),
									this.getLogger(), false);

					av.setFocusable(false);
					av.setFocusableInTouchMode(false);
					// The banner reuses the placeholder's id, so the next refreshView finds it and
					// takes the BannerView branch instead of replacing it again.
					av.setId(this.getViewId());

					ViewParent parent = view.getParent();

					// replace the placeholder view with the banner
					if (parent instanceof ViewGroup) {
						ViewGroup vg = (ViewGroup) parent;
						// The index must be read before removeView, while the view is still a
						// child; if the parent is not a ViewGroup, the banner is never attached.
						int pos = vg.indexOfChild(view);

						view.setVisibility(View.GONE);
						vg.removeView(view);
						av.setLayoutParams(layout);

						// Inserted at the placeholder's old index.
						vg.addView(av, pos);
						vg.invalidate();
					}
				}
			}
		}
		// Elapsed time in milliseconds: a start of 1000 and an end of 1012 logs 12. Only this
		// final message checks the info level; the earlier logInfo calls run at any level.
		if (getLogger().isInfoEnabled()) {
			long t2 = System.currentTimeMillis();
			long diff = t2 - t1;

			getLogger().logInfo(
					new PackedStringDecoder(new long[]{ENCODED[26], ENCODED[34], ENCODED[18], ENCODED[32]
					}).toString() + diff
							+ new PackedStringDecoder(new long[]{ENCODED[12], ENCODED[15]
							}).toString());
		}
	}

	protected Boolean isViewHidden() {
		// Delegates to the application's license flag; a null flag makes refreshView leave the
		// view as it is.
		return this.getApp().getLicenseFlag();
	}

	protected void createCrashReporter(Bundle savedInstanceState) {
		// Builds a CrashReporter for this activity without keeping a reference to it.
		new CrashReporter(this);
	}

	public EventTracker getTracker() {
		// Returns the application's license checker under the EventTracker type.
		return getApp().getLicenseChecker();
	}

	protected abstract int getViewId();

	protected abstract String getScreenName();

	public Logger getLogger() {
		return this.getApp().getLogger();
	}

	/**
	 * @param msg
	 * @param e
	 * @see com.quarezo.app.foo.Logger#logDebug(java.lang.String,
	 *      java.lang.Throwable[])
	 */
	protected void logDebug(String msg, Throwable... e) {
		// This helper and the three below forward to the application logger and pass the throwable
		// varargs through unchanged.
		getLogger().logDebug(msg, e);
	}

	/**
	 * @param msg
	 * @param e
	 * @see com.quarezo.app.foo.Logger#logInfo(java.lang.String,
	 *      java.lang.Throwable[])
	 */
	protected void logInfo(String msg, Throwable... e) {
		getLogger().logInfo(msg, e);
	}

	/**
	 * @param msg
	 * @param e
	 * @see com.quarezo.app.foo.Logger#logWarning(java.lang.String,
	 *      java.lang.Throwable[])
	 */
	protected void logWarning(String msg, Throwable... e) {
		getLogger().logWarning(msg, e);
	}

	/**
	 * @param msg
	 * @param e
	 * @see com.quarezo.app.foo.Logger#logError(java.lang.String,
	 *      java.lang.Throwable[])
	 */
	protected void logError(String msg, Throwable... e) {
		getLogger().logError(msg, e);
	}

	@Override
	protected void onDestroy() {
		// Cancels queued refreshView runs so they never touch a destroyed activity's views; the
		// handler is null if initialize never ran, and the activity is then unregistered from the
		// application.
		if (this.handler != null) {
			this.handler.removeCallbacks(this.refreshTask);
		}
		getApp().unregisterActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing drops queued refreshes; a later refresh call queues a new one.
		if (this.handler != null) {
			this.handler.removeCallbacks(this.refreshTask);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Does nothing beyond the framework call; resuming does not trigger a refresh.
		super.onResume();
	}
}
