/*
 * Gives screens a shared base that sets up a main-thread Handler and keeps two tasks queued on it:
 * a refresh task posted one minute later unless a boolean preference is set, and an update task
 * posted at once through refresh. initialize creates the handler, registers the activity with the
 * App and runs its startup prompts. onPause and onDestroy take both tasks off the queue, and
 * onResume queues them again. The options menu opens a Screen activity or a help dialog, and
 * setupBanner swaps a placeholder view for a BannerView, hides it, or enables its ads, depending
 * on the App's AdState.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.quarezo.bap.main.Screen;

/**
 * Base activity that owns a main-thread Handler, posts a refresh task and an update task, builds
 * the banner and handles the about and help menu items; subclasses must call initialize before
 * refresh or the lifecycle callbacks can post anything.
 */
public abstract class BaseActivity2 extends Activity implements Refreshable2 {
    private static final String EMPTY = "";
    private static final String BLANK = "";
    public static transient Object lock;
    /**
     * Request code passed to startActivityForResult when the about item opens Screen, so that
     * activity's result comes back tagged with 100.
     */
    private static final int REQUEST_SCREEN = 100;
    /**
     * Stays null until initialize runs, so every method that posts or removes tasks checks it
     * first, and getHandler can return null.
     */
    private Handler handler;
    /**
     * Built from the help_text string the first time help is chosen, then reused for every later
     * help dialog.
     */
    private CharSequence helpText;
    private final DelayedRefreshTask refreshTask = new DelayedRefreshTask(this);
    /**
     * Passed to Html.fromHtml so image tags in the help text are resolved against this activity.
     */
    private final Html.ImageGetter imageGetter = new HtmlImageGetter(this);
    private final Runnable updateTask = new BannerSetupTask(this);
    /**
     * Groups of these longs are passed to PackedStringDecoder to produce the log messages, the
     * preference keys and the text given to the BannerView constructor; indices are chosen per
     * call, not in order.
     */
    private static final long[] encodedStrings = new long[]{
            -1738579501802345157L,
            -3833991520988505532L,
            5548964630723685179L,
            1300165595952145916L,
            5278351495925519867L,
            8180751448214670209L,
            8773635351350002005L,
            -4984682199099129039L,
            -2778021747356986845L,
            5808504719675816205L,
            -7627838452724305029L,
            -4407520957809188981L,
            6721684235755686315L,
            -435780275344732703L,
            -2593333896756153714L,
            610207279945549158L,
            -947907549164749159L,
            1707582685745566311L,
            -3969462301306565774L,
            7363523810692296860L,
            -6024059280898653090L,
            8099460946557352433L,
            1415344023805715207L,
            8899543963120910848L,
            5363938234229093559L,
            -4437502262845529589L,
            7303180096341058016L,
            8411385757784267453L,
            8965101182575285663L,
            6595506934308448915L,
            7919673106424024036L,
            -1111941444901022611L,
            -5030601685361208037L,
            -8450046657995914673L,
            -6349629675784891035L,
            -910667487103123025L,
            112867349754697411L,
            -6621281908656624154L,
            5090948733196010656L,
            6434157724160339935L,
            1879895570846845361L,
            6200784165769128534L,
            6123285610060264041L,
            -7558929577063271572L,
            9201403271386397424L,
            4951011249382758584L,
            124636973948140878L,
            8879006559580345018L,
            -621416978368006287L,
            -7840010686257201250L,
            -2513106599201150245L,
            -491740260827519457L,
            -2791530360507523990L,
            -8376140030427453573L,
            7802884008468837618L,
            2501237013118996484L,
            -2799543532934901093L,
            -8852834116067410449L,
            2076040390245956256L,
            5625916619498923048L
    };

    /**
     * Returns true for the about and help items and false for any other id, so
     * onOptionsItemSelected reports the item as unhandled and the platform can go on with it.
     */
    private boolean handleMenuItem(final int itemId) {
        boolean handled = true;
        int i = (itemId - 1) * itemId % 2;
        if (i == 0) {
            i++;
        }
        if (itemId == R.id.menuAbout) {
            App.LOG.error(new PackedStringDecoder(new long[]{encodedStrings[36], encodedStrings[43], encodedStrings[57]}).toString());
            Intent launchPreferencesIntent = new Intent().setClass(this,
                    Screen.class);
            startActivityForResult(launchPreferencesIntent, REQUEST_SCREEN);
        } else if (itemId == R.id.menuHelp) {
            App.LOG.error(new PackedStringDecoder(new long[]{encodedStrings[45], encodedStrings[16], encodedStrings[44]}).toString());
            // Lazy parse: only the first help request pays for Html.fromHtml, and the cached
            // Spanned is shown in each later dialog.
            if (helpText == null) {
                helpText = Html.fromHtml(this.getString(R.string.help_text), imageGetter, null);
            }
            final String appName = this.getString(R.string.app_name);
            final Dialog dialog = DialogUtils.buildDialog(this, R.drawable.help,
                    this.getString(R.string.help_title, appName), appName,
                    helpText);
            dialog.show();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void refresh() {
        // Before initialize there is no handler, so refresh does nothing instead of throwing.
        if (handler != null) {
            handler.post(updateTask);
        }
    }

    protected void initialize(Bundle bundle) {
        final long start = System.currentTimeMillis();

        // The CrashReporter is not stored; it is created with this activity and the App's tracker.
        new CrashReporter(this, ((App) getApplication()).getTracker());
        handler = new Handler();
        long current = System.currentTimeMillis();
        // Each timing block logs the milliseconds since start; e.g. if the dialog step ends 40 ms
        // after start, the logged figure is 40. The clock is read and the text decoded only when
        // logging is on.
        if (App.LOG.isLoggable()) {
            String message = new PackedStringDecoder(new long[]{encodedStrings[7], encodedStrings[6], encodedStrings[25],
                    encodedStrings[18]}).toString();
            if (lock != null) {
                lock = new Object();
            }
            App.LOG.debug(new StringBuilder().append(message).append(current - start)
                    .append(new PackedStringDecoder(new long[]{encodedStrings[41], encodedStrings[59]}).toString())
                    .toString());
        }

        DialogHelper.showDialog(this, false, false,
                ResourceIdsA.terms, Integer.valueOf(2));

        long current2;
        if (App.LOG.isLoggable()) {
            current2 = System.currentTimeMillis();
            App.LOG.debug(new PackedStringDecoder(new long[]{encodedStrings[30], encodedStrings[0], encodedStrings[8]}).toString()
                    + (current2 - start)
                    + new PackedStringDecoder(new long[]{encodedStrings[29], encodedStrings[17]}).toString());
        }
        RatePrompt.showRatePromptForResId(this, 6,
                3,
                R.string.app_name);
        long current3;
        if (App.LOG.isLoggable()) {
            current3 = System.currentTimeMillis();
            App.LOG.debug(
                    new PackedStringDecoder(new long[]{encodedStrings[48], encodedStrings[4], encodedStrings[28], encodedStrings[34]}).toString()
                            + (current3 - start)
                            + new PackedStringDecoder(new long[]{encodedStrings[31], encodedStrings[27]}).toString());
        }
        ((App) this.getApplication()).registerActivity(this);
        if (App.LOG.isLoggable()) {
            long j = System.currentTimeMillis();
            App.LOG.debug(new PackedStringDecoder(new long[]{encodedStrings[11], encodedStrings[37], encodedStrings[49],
                    encodedStrings[23]}).toString()
                    + (j - start)
                    + new PackedStringDecoder(new long[]{encodedStrings[35], encodedStrings[47]}).toString());
        }

        if (App.LOG.isDebugEnabled()) {
            Toast.makeText(this.getApplicationContext(), R.string.debugging_enabled,
                    Toast.LENGTH_LONG).show();
        }
        // The preference defaults to false, so on a fresh install the refresh task is queued to
        // run after TimeConstants.MILLIS_PER_MINUTE milliseconds.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(new PackedStringDecoder(new long[]{encodedStrings[20],
                encodedStrings[26], encodedStrings[38]}).toString(), false)) {
            handler.postDelayed(refreshTask,
                    TimeConstants.MILLIS_PER_MINUTE);
        }
        // The handler now exists, so this call queues the update task at once.
        refresh();
    }

    protected void setupBanner() {
        final long start = System.currentTimeMillis();

        App.LOG.debug(
                new PackedStringDecoder(new long[]{encodedStrings[1], encodedStrings[40], encodedStrings[50], encodedStrings[22]}).toString());

        final View banner = findViewById(R.id.banner);
        // A layout without an R.id.banner view only logs a warning; nothing else in the method
        // depends on it.
        if (banner == null) {
            App.LOG.warn(new PackedStringDecoder(new long[]{encodedStrings[55], encodedStrings[46], encodedStrings[56], encodedStrings[39],
                    encodedStrings[15]}).toString());
        } else {
            final AdState adstate = getStatus();
            // A null AdState leaves the view exactly as it is.
            if (adstate != null) {
                // DISABLED removes the view from layout, and an existing BannerView also has its
                // ads switched off.
                if (adstate == AdState.DISABLED) {
                    banner.setVisibility(View.GONE);
                    if ((banner instanceof BannerView)) {
                        ((BannerView) banner).setAdsEnabled(false);
                    }
                } else if ((banner instanceof BannerView)) {
                    ((BannerView) banner).setAdsEnabled(true);
                } else {
                    // Read before removal so the new BannerView takes the placeholder's size and
                    // layout rules.
                    final ViewGroup.LayoutParams layoutparams = banner.getLayoutParams();
                    final BannerView bannerview = new BannerView(this,
                            new PackedStringDecoder(new long[]{encodedStrings[10], encodedStrings[24], encodedStrings[3],
                                    encodedStrings[53], encodedStrings[9]}).toString(), App.LOG);
                    bannerview.setFocusable(false);
                    bannerview.setFocusableInTouchMode(false);
                    // Reusing the placeholder's id means a later call finds the BannerView and
                    // takes the setAdsEnabled(true) branch instead of building another.
                    bannerview.setId(R.id.banner);
                    final ViewParent parent = banner.getParent();
                    // If the parent is not a ViewGroup, the new BannerView is dropped and the
                    // placeholder stays in place.
                    if ((parent instanceof ViewGroup)) {
                        final ViewGroup viewgroup = (ViewGroup) parent;
                        // Example: a placeholder at index 2 is removed and the BannerView is added
                        // at index 2, so siblings keep their order.
                        final int index = viewgroup.indexOfChild(banner);
                        banner.setVisibility(View.GONE);
                        viewgroup.removeView(banner);
                        bannerview.setLayoutParams(layoutparams);
                        // Inserted at the placeholder's old index.
                        viewgroup.addView(bannerview, index);
                        viewgroup.invalidate();
                    }
                }
            }
        }
        long end;
        if (App.LOG.isLoggable()) {
            end = System.currentTimeMillis();
            App.LOG.debug(
                    new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[2], encodedStrings[32], encodedStrings[54]}).toString()
                            + (end - start)
                            + new PackedStringDecoder(new long[]{encodedStrings[21], encodedStrings[19]}).toString());
        }
    }

    /**
     * Reads the ad state kept by the App; subclasses can override it to change which branch
     * setupBanner takes.
     */
    protected AdState getStatus() {
        return ((App) this.getApplication()).getAdState();
    }

    public EventTracker getTracker() {
        return ((App) this.getApplication()).getTracker();
    }


    /**
     * Returns null until initialize has run.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuinflater = getMenuInflater();
        // The menu resource comes from the shared MenuIdHolder.frameMenu, not from a per-subclass
        // value.
        menuinflater.inflate(MenuIdHolder.frameMenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both pending tasks are cancelled before the activity is unregistered from the App, so
        // neither can run against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacks(updateTask);
        }
        ((App) getApplication()).unregisterActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuitem) {
        return handleMenuItem(menuitem.getItemId());
    }

    @Override
    protected void onPause() {
        // Removes both tasks so neither runs while the activity is paused; onResume queues them
        // again.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacks(updateTask);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Tasks that initialize has just posted are taken off first, so each is queued once.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacks(updateTask);
        }
        // The handler check comes after the preference read, so the preference is still read when
        // initialize never ran, but nothing is posted.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                new PackedStringDecoder(new long[]{encodedStrings[52], encodedStrings[33], encodedStrings[42]}).toString(), false)
                && handler != null) {
            handler.postDelayed(refreshTask,
                    TimeConstants.MILLIS_PER_MINUTE);
        }

        // refresh itself skips posting when the handler is null.
        refresh();
        super.onResume();
    }
}
