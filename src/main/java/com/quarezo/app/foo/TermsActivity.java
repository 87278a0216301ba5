/*
 * Gates the user's progress on a purchase check. When continue is pressed, it fetches purchase
 * records from BillingHelper and filters them down to the one product in a purchased state. It
 * proceeds only if that count reaches getRequiredCount, and otherwise shows a purchase dialog.
 * Billing and button events come in through the static dispatch methods and are forwarded to
 * private handlers, which log, send tracker events and, after a purchase state change, refresh the
 * panel. A billing listener is registered in onSetup and onResume and removed in onPause and
 * onDestroy, and statusListener, connected and startTime carry that registration's state.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarezo.bap.main.P_Act;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screen that checks the user's purchases through the billing service before
 * letting the user continue.
 */
public class TermsActivity extends PanelActivity {
    public static transient Object sentinel = null;
    static final boolean ENABLED = true;

    private static final String emptyTextE = ""; // EMPTY
    private static final String emptyTextF = ""; // EMPTY
    private final static String emptyTextM = ""; // EMPTY
    private final static String emptyTextN = ""; // EMPTY
    private static final String emptyTextO = ""; // EMPTY

    /**
     * Ids passed to showDialog and matched in onCreateDialog; any id other than these three falls
     * through to the superclass, so they must not clash with ids it handles.
     */
    private static final int DIALOG_TERMS = 1;
    private static final int DIALOG_WARNING = 2;
    private static final int DIALOG_CHOICE = 3;

    /**
     * One listener instance is shared by every button bound in bindButton, and it is given this
     * activity.
     */
    private final View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Posted to the handler after a panel refresh in onPurchaseStateChanged, and removed from the
     * handler in onPause so it does not run while paused.
     */
    private Runnable pendingTask = new RefreshTask(this);
    /**
     * Holds the id that menu.add returned for the history item; it stays 0 until
     * onCreateOptionsMenu runs.
     */
    private int menuItemId = 0;
    /**
     * Reset on every registerBillingListener call; onBillingSupported subtracts it from the
     * current time to report elapsed milliseconds.
     */
    private long startTime;
    /**
     * Null means no billing listener is registered. registerBillingListener adds at most one,
     * unregisterBillingListener clears it, and checkPurchases branches on it.
     */
    private ActivityHelperBase statusListener;

    /**
     * Written on the calling thread from the synchronous status check, and written again from the
     * onBillingSupported callback.
     */
    volatile boolean connected = false;
    static int pendingCount;
    /**
     * Each EncodedString is built from a chosen list of indices into this table, and that list
     * yields the logged, tracked or displayed text. Reordering, inserting or removing entries
     * changes every string that refers to them by index.
     */
    private static final long[] encodedStrings = new long[]{
            6757551906102954472L, -6043904128920846738L, 5052253060750661857L,
            -5145791506580226372L, 8207411161895942440L, -4672226797671014654L,
            -5393511001811521766L, 3414737837080906078L, 4818850030591246366L,
            5795202947626197800L, -3015801513180854078L, 992799438310773155L,
            801688415805128754L, 4908360494902966816L, 2219728734353884120L,
            606220848773350585L, 3775788020980662697L, -6476235432182673371L,
            -4130017262803338909L, 5661758233728349709L, -5311870119602717354L,
            7886728120360946157L, -3962137880733576180L, 4590659579817897866L,
            8028612817979448520L, -5431665140174834148L, 2395082445842362525L,
            853201699263367760L, -7161928665092752737L, -440294615972704484L,
            -9191782277887545466L, 9042834528923813494L, 4509295476730469588L,
            5632444463940718037L, 7818563320801798918L, 7296408327431714285L,
            -6320364981892134422L, 4647058175503080048L, 9033305238642618941L,
            -837840001140240661L, 7077446131722567566L, -7187780351323407619L,
            6637238711814862730L, 8946005669204886720L, -8338591026354523570L,
            -1057539769949956491L, -7790202611273592933L, 127046887203943654L,
            8169169020570864497L, 27902349140168102L, 3156473136307010626L,
            1131867144281852905L, 9032101785821243805L, 8374547867836376296L,
            -7805999736788039628L, -2671382902375548181L, 3922379463152862468L,
            -2091974039849599650L, 2265154034769298854L, 7336774982492905649L,
            6659837639559117444L, 5284980307835788248L, -93304642884186585L,
            935318301987115550L, -998154864342613499L, 6652738730223724795L,
            6531911646475575902L, 3167767545504064395L, -9149868843296421518L,
            -5240079471523403507L, -8150555831878265886L, -8872787439639556828L,
            1190259296699292921L, -787342620319049221L, 4091196072754474713L,
            5849918239446206510L, -8632755445572311982L, 5831876203173610947L,
            3722753929660560585L, -5464894050410267943L, 8161215816577259461L,
            -5843947292037367265L, -5413391123218339689L, -7018895658579316379L,
            869173547745022903L, 1024056403111777411L, 3680358364982520615L,
            3654053392186295737L, -3605054495113991481L, 8816209423905532909L,
            -8649382288391807954L, -4162388251954697123L, -8064376991053493119L,
            6255949232705399238L, -1002408386274899563L, -2289825008645301983L,
            -6624090695278134010L, 8292031056137946230L, 2272004316345211338L,
            5953941620503044424L, 637410475370325472L, -7349389269078663548L,
            -2007873106940693142L, 7055582979355395438L, 2997312399579926082L,
            8568442465643377706L, -3861461666162605843L, 4986186862345902114L,
            4842566016812320398L, -1847018071209504921L, -1750669312222942169L,
            -4623137195011523634L, -9109362978217336510L, -9040764542722515454L,
            -1264782363455086075L, 519858411137957789L, -6299465729739463850L,
            -3608999221677728949L, 8054287746460518850L, -7588793295225710515L,
            -6169248580323752841L, 7273419162529751932L, -5365271641855504442L,
            980015309688361986L, 1907117555884161214L, -6341617426568782931L,
            6042161695006121159L, 6330614469551902079L, 2625078755345812185L,
            -5235222634395517459L, 3304231602258633828L, 50300356572036366L,
            6679812522974461194L, 6536045963850657094L, 7903603258043048160L,
            3089624261722619740L, -8973054359137448464L, 8024137618884021179L,
            -759661068060324569L, 1999110588938985026L, -8598524028179187377L,
            4732447724410067460L, -893779158880663214L, 5993432951470307442L,
            4076612847042541344L, -6974074939808203875L, 7326570114006257965L,
            -3914997217058622314L, 7795738150596543899L, 4816746878566912202L,
            -5142080854525756988L, -6541105685967666426L, -399236392857358833L,
            1374603105887333549L, -6691538102948862970L, 5587648137498471655L,
            8293119440066311997L, -4554797306649201374L, 2503908587999798969L,
            -44479475697047587L, 4953171995698841850L, 4134191065757750806L,
            491273439886540420L, 2264083495679084063L, 5574953501527219136L,
            2569254121743724972L, -4110260716039196360L, 2213797965109823586L,
            -8781299161221591001L, -2942420133632307343L
    };

    /**
     * Delegates to filterActivePurchases, which removes entries from the list it is given. The
     * caller's list is therefore changed and keeps only matching PURCHASED records, whose number
     * is returned.
     */
    static int countActivePurchases(List<PurchaseRecord> records) {
        return filterActivePurchases(records);
    }

    // The product the purchase dialog buys: the id matchesProduct counts, or the test marker.
    static String productId(boolean test) {
        // Uses the same index groups as matchesProduct (60, 29, 86 for test and 97, 5 otherwise),
        // so the two must change together or purchased records will stop matching.
        return test ? new EncodedString(new long[]{encodedStrings[60], encodedStrings[29], encodedStrings[86]}).toString()
                : new EncodedString(new long[]{encodedStrings[97], encodedStrings[5]}).toString();
    }

    private void onContinueClicked(View view) {
        AppLog.logger.trace(new EncodedString(new long[]{encodedStrings[142], encodedStrings[57],
                encodedStrings[80], encodedStrings[79]}).toString());
        // The records are fetched synchronously each time continue is pressed.
        List<PurchaseRecord> records = BillingHelper.getPurchases(this);
        // This filters records in place, so the debug log of records below shows only the records
        // that were kept.
        int count = countActivePurchases(records);
        int required = getRequiredCount();
        if (AppLog.logger.isDebugEnabled()) {
            AppLog.logger.debug(new EncodedString(new long[]{encodedStrings[47], encodedStrings[87],
                    encodedStrings[146]}).toString() + count
                    + new EncodedString(new long[]{encodedStrings[20], encodedStrings[104], encodedStrings[90],
                    encodedStrings[34]}).toString()
                    + new EncodedString(new long[]{encodedStrings[103], encodedStrings[28]}).toString() + required
                    + new EncodedString(new long[]{encodedStrings[72], encodedStrings[164],
                    encodedStrings[169]}).toString());
            if (AppLog.logger.isDebugEnabled()) {
                AppLog.logger.debug(new EncodedString(new long[]{encodedStrings[89]}).toString() + records);
            }
        }
        // Same as count >= required. With required 1, a count of 1 proceeds and 0 shows the
        // dialog; with required 0, even an empty list proceeds.
        if (count > required - 1) {
            if (AppLog.logger.isVerboseEnabled()) {
                AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[167], encodedStrings[22],
                        encodedStrings[129], encodedStrings[81], encodedStrings[114],
                        encodedStrings[99]}).toString());
            }
            // Hands the same view to the superclass's proceed listener, as if continue had been
            // allowed directly.
            getProceedListener().onClick(view);
        } else {
            // On the first call Android builds the dialog through onCreateDialog, and later calls
            // reuse that instance.
            showDialog(DIALOG_TERMS);
        }
    }

    /**
     * Each static dispatch method gives listener classes outside this class access to a private
     * handler and passes its arguments through unchanged.
     */
    static void dispatchContinue(TermsActivity activity, View view) {
        activity.onContinueClicked(view);
    }

    static void dispatchPurchase(TermsActivity activity, String sku) {
        activity.startPurchase(sku);
    }

    static void dispatchPurchaseError(TermsActivity activity, String sku, BillingError error) {
        activity.onPurchaseError(sku, error);
    }

    static void dispatchPurchaseState(TermsActivity activity, String sku, PurchaseState state) {
        activity.onPurchaseStateChanged(sku, state);
    }

    static void dispatchRestoreResult(TermsActivity activity, boolean success) {
        activity.onRestoreResult(success);
    }

    /**
     * The tracker event is sent before the purchase request, so it is recorded even if the request
     * fails.
     */
    private void startPurchase(String sku) {
        getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[148], encodedStrings[141]}).toString(),
                new String[]{new EncodedString(new long[]{encodedStrings[85], encodedStrings[77]}).toString(), sku});
        BillingHelper.requestPurchase(this, sku, true);
    }

    private void onPurchaseError(String sku, BillingError error) {
        if (AppLog.logger.isVerboseEnabled()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[42], encodedStrings[132],
                    encodedStrings[91], encodedStrings[23], encodedStrings[37]}).toString() + sku
                    + new EncodedString(new long[]{encodedStrings[61], encodedStrings[6]}).toString() + error);
        }
        // The error's ordinal is sent as the event value, so reordering BillingError constants
        // changes the reported numbers.
        getTracker().trackEvent(error.ordinal(),
                new EncodedString(new long[]{encodedStrings[155], encodedStrings[3]}).toString(),
                new String[]{sku, new EncodedString(new long[]{encodedStrings[9], encodedStrings[74]}).toString()});
    }

    private void onPurchaseStateChanged(String sku, PurchaseState state) {
        // Default label for any state other than the three tested below. A record has only one
        // state, so at most one of the ifs replaces the default.
        String label = new EncodedString(new long[]{encodedStrings[63], encodedStrings[107]}).toString();
        if (state == PurchaseState.PURCHASED) {
            label = new EncodedString(new long[]{encodedStrings[100], encodedStrings[166],
                    encodedStrings[35]}).toString();
        }
        if (state == PurchaseState.CANCELED) {
            label = new EncodedString(new long[]{encodedStrings[160], encodedStrings[117],
                    encodedStrings[152]}).toString();
        }
        if (state == PurchaseState.REFUNDED) {
            label = new EncodedString(new long[]{encodedStrings[48], encodedStrings[73]}).toString();
        }
        if (AppLog.logger.isDebugEnabled()) {
            AppLog.logger.info(new EncodedString(new long[]{encodedStrings[54], encodedStrings[110],
                    encodedStrings[153], encodedStrings[70]}).toString() + sku
                    + new EncodedString(new long[]{encodedStrings[143], encodedStrings[32]}).toString() + label);
        }
        getTracker().trackEvent((Object) label,
                new EncodedString(new long[]{encodedStrings[119], encodedStrings[162]}).toString(),
                new String[]{sku, new EncodedString(new long[]{encodedStrings[161], encodedStrings[68]}).toString()});
        // The cast depends on createPanelController returning a TermsPanelController; any other
        // controller type would throw ClassCastException here.
        TermsPanelController panel = (TermsPanelController) getPanelController();
        if (panel.needsRefresh()) {
            panel.refresh(this);
            // The refresh task is posted only when the panel reported that it needed a refresh.
            getHandler().post(pendingTask);
        }
    }

    private void onRestoreResult(boolean success) {
        // A restore result is only reported to the tracker; nothing else in the activity changes.
        getTracker().trackEvent(success,
                new EncodedString(new long[]{encodedStrings[102], encodedStrings[18]}).toString(),
                new String[]{new EncodedString(new long[]{encodedStrings[156], encodedStrings[137],
                        encodedStrings[44]}).toString()});
    }

    // In test mode any product id containing the test marker matches, otherwise only the exact product id.
    private static boolean matchesProduct(PurchaseRecord record) {
        // Test mode is checked on every call, so switching it at runtime changes which records
        // count.
        return AppLog.logger.isTestMode()
                ? record.productId.contains(new EncodedString(new long[]{encodedStrings[60], encodedStrings[29],
                encodedStrings[86]}).toString())
                : new EncodedString(new long[]{encodedStrings[97], encodedStrings[5]}).toString()
                .equals(record.productId);
    }

    // Keeps only matching records that are purchased and returns how many remain.
    private static int countPurchased(List<PurchaseRecord> records) {
        // Removal goes through the iterator so the list can be changed while looping without a
        // ConcurrentModificationException.
        Iterator<PurchaseRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            PurchaseRecord record = iterator.next();
            if (matchesProduct(record)) {
                if (!record.isPurchased()) {
                    iterator.remove();
                }
                // Skips the removal below, so each record is removed at most once; a second remove
                // on the same element would throw IllegalStateException.
                continue;
            }
            iterator.remove();
        }
        // Example: a purchased matching record, a canceled matching record and a record for
        // another product leave 1.
        return records.size();
    }

    private void onSkipClicked(View view) {
        // Any positive required count brings up the warning dialog first, while zero or a negative
        // count proceeds at once.
        if (getRequiredCount() > 0) {
            showDialog(DIALOG_WARNING);
        } else {
            getProceedListener().onClick(view);
        }
    }

    static void dispatchSkip(TermsActivity activity, View view) {
        if (sentinel != null) {
            sentinel = new Object();
        }
        activity.onSkipClicked(view);
    }

    static void dispatchBillingSupported(TermsActivity activity, boolean supported) {
        activity.onBillingSupported(supported);
    }

    private void onBillingSupported(boolean supported) {
        if (AppLog.logger.isVerboseEnabled()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[124], encodedStrings[11],
                    encodedStrings[40], encodedStrings[98]}).toString() + supported);
        }
        // Elapsed time is measured from the latest registerBillingListener call, so a
        // re-registration before this callback shortens the reported time.
        long currentTimeMillis = System.currentTimeMillis();
        this.connected = supported;
        getTracker().trackEvent(supported,
                new EncodedString(new long[]{encodedStrings[52], encodedStrings[136]}).toString(),
                new String[]{new EncodedString(new long[]{encodedStrings[149], encodedStrings[111],
                        encodedStrings[84]}).toString(), Long.toString(currentTimeMillis - startTime)});
        // Purchases are checked only when billing is supported; otherwise the result is only
        // logged and tracked.
        if (supported) {
            checkPurchases();
        } else {
            AppLog.logger.info(new EncodedString(new long[]{encodedStrings[1], encodedStrings[0],
                    encodedStrings[88], encodedStrings[113]}).toString());
        }
    }

    // Keeps only matching records in an accepted state and returns how many remain.
    private static int filterActivePurchases(List<PurchaseRecord> records) {
        Iterator<PurchaseRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            PurchaseRecord record = iterator.next();
            if (matchesProduct(record)) {
                // Only PURCHASED is kept; every other state, including refunded or canceled, is
                // removed.
                switch (record.state) {
                    case PURCHASED:
                        continue;
                    default:
                        iterator.remove();
                        // This continue skips the removal that follows, so a matching record that
                        // was already removed is not removed a second time.
                        continue;
                }
            }
            iterator.remove();
        }
        return records.size();
    }

    // Purchased matching records minus refunded ones.
    private static int netPurchaseCount(List<PurchaseRecord> records) {
        // Unlike the filters above, this removes only non-matching records from the input;
        // matching records stay in it whatever their state.
        List<PurchaseRecord> purchased = new ArrayList<>();
        List<PurchaseRecord> refunded = new ArrayList<>();
        Iterator<PurchaseRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            PurchaseRecord record = iterator.next();
            if (matchesProduct(record)) {
                if (record.isPurchased()) {
                    purchased.add(record);
                    continue;
                }
                // A matching record that is neither purchased nor refunded is not counted in
                // either list.
                if (PurchaseState.REFUNDED.equals(record.state)) {
                    refunded.add(record);
                }
            } else {
                iterator.remove();
            }
        }
        // Can be negative. For example, one purchased and two refunded matching records give 1 - 2
        // = -1.
        return purchased.size() - refunded.size();
    }

    /**
     * The null check makes listener registration idempotent across onSetup and onResume, while
     * startTime and connected are reset on every call.
     */
    private void registerBillingListener() {
        if (statusListener == null) {
            if (AppLog.logger.isVerboseEnabled()) {
                AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[123], encodedStrings[19],
                        encodedStrings[12], encodedStrings[76], encodedStrings[101]}).toString());
            }
            statusListener = new BillingObserver(this, this);
            BillingHelper.addListener(statusListener);
        }
        startTime = System.currentTimeMillis();
        BillingStatus status = BillingHelper.checkBillingSupported(this);
        // Calling equals on the constant means a null status gives false instead of a
        // NullPointerException.
        connected = BillingStatus.SUPPORTED.equals(status);
    }

    private void unregisterBillingListener() {
        if (statusListener != null) {
            BillingHelper.removeListener(statusListener);
            // Clearing the field lets the next registerBillingListener call add a fresh listener.
            statusListener = null;
        }
    }

    private void checkPurchases() {
        AppLog.logger.debug(new EncodedString(new long[]{encodedStrings[49], encodedStrings[145],
                encodedStrings[118], encodedStrings[46], encodedStrings[15]}).toString());
        // With no listener registered, only a tracker event is sent and no refresh is requested.
        if (statusListener == null) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[83], encodedStrings[126],
                    encodedStrings[21], encodedStrings[62], encodedStrings[13], encodedStrings[26],
                    encodedStrings[10]}).toString());
            getTracker().trackEvent((Object) new EncodedString(new long[]{encodedStrings[158], encodedStrings[133],
                            encodedStrings[159]}).toString(),
                    new EncodedString(new long[]{encodedStrings[116], encodedStrings[106],
                            encodedStrings[8]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[168], encodedStrings[154]}).toString()});
        } else if (!statusListener.hasCompleted()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[120], encodedStrings[67],
                    encodedStrings[130], encodedStrings[92]}).toString());
            // A refresh is requested only while the registered listener has not yet completed;
            // once it has, only the tracker event in the else branch is sent.
            BillingHelper.refreshPurchases(this);
            getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[147], encodedStrings[7],
                            encodedStrings[69]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[27], encodedStrings[93]}).toString()});
        } else {
            getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[96], encodedStrings[121],
                            encodedStrings[33]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[75], encodedStrings[38]}).toString()});
        }
    }

    @Override
    protected PanelController createPanelController(View.OnClickListener continueListener,
                                                    View.OnClickListener skipListener) {
        // onPurchaseStateChanged casts the controller to this type, so the two must stay in step.
        return new TermsPanelController(getApplicationContext(), continueListener, skipListener);
    }

    @Override
    public void onSetup(Bundle bundle) {
        super.onSetup(bundle);
        if (AppLog.logger.isVerboseEnabled()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[105], encodedStrings[30],
                    encodedStrings[59], encodedStrings[157], encodedStrings[51], encodedStrings[53]}).toString());
        }
        // Registers here as well as in onResume; the null guard in registerBillingListener keeps
        // that to a single listener.
        registerBillingListener();
    }

    @Override
    protected void bindButton(Button button, ButtonSpec spec, boolean enabled) {
        // Every button is enabled, focusable and routed to the shared clickListener, whatever spec
        // and enabled say.
        button.setEnabled(true);
        button.setFocusable(true);
        button.setOnClickListener(clickListener);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id == DIALOG_TERMS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.purchaseTitle);
            TextView view = new TextView(this);
            view.setPadding(5, 5, 5, 5);
            // The string resource is parsed as HTML first, and Linkify then adds links for plain
            // web addresses in the resulting text.
            view.setText(Html.fromHtml(getString(R.string.purchaseText)));
            // Only web addresses in the text become links. The movement method is what makes those
            // links clickable.
            Linkify.addLinks(view, Linkify.WEB_URLS);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setView(view);
            builder.setPositiveButton(R.string.purchaseButton, new ConfirmPurchaseListener(this));
            // The extra test purchase button is added only in test mode, and it is fixed once
            // Android caches the dialog.
            if (AppLog.logger.isTestMode()) {
                builder.setNeutralButton(new EncodedString(new long[]{encodedStrings[108],
                        encodedStrings[125]}).toString(), new TestPurchaseListener(this));
            }
            builder.setNegativeButton(android.R.string.cancel, new CancelPurchaseListener(this));
            // Tracked when the dialog is built, not each time it is shown, because Android reuses
            // the created dialog.
            getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[71], encodedStrings[14]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[109], encodedStrings[140]}).toString(),
                            new EncodedString(new long[]{encodedStrings[41], encodedStrings[24]}).toString()});
            dialog = builder.create();
        } else if (id == DIALOG_WARNING) {
            // The warning dialog has a single OK button, and its listener decides what happens
            // next.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.skipWarningTitle);
            TextView view = new TextView(this);
            view.setPadding(5, 5, 5, 5);
            view.setText(Html.fromHtml(getString(R.string.skipWarningText)));
            Linkify.addLinks(view, Linkify.WEB_URLS);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, new WarningOkListener(this));
            getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[45], encodedStrings[56]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[43], encodedStrings[127]}).toString(),
                            new EncodedString(new long[]{encodedStrings[4], encodedStrings[151]}).toString()});
            dialog = builder.create();
        } else if (id == DIALOG_CHOICE) {
            // The choice dialog uses plain text instead of resources and has three buttons, each
            // with its own listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(new EncodedString(new long[]{encodedStrings[94], encodedStrings[39],
                    encodedStrings[31], encodedStrings[78]}).toString());
            builder.setMessage(new EncodedString(new long[]{encodedStrings[112], encodedStrings[50]}).toString());
            builder.setPositiveButton(new EncodedString(new long[]{encodedStrings[115], encodedStrings[165],
                    encodedStrings[163]}).toString(), new ChoicePositiveListener(this));
            builder.setNegativeButton(new EncodedString(new long[]{encodedStrings[36],
                    encodedStrings[66]}).toString(), new ChoiceNegativeListener(this));
            builder.setNeutralButton(new EncodedString(new long[]{encodedStrings[95],
                    encodedStrings[17]}).toString(), new ChoiceNeutralListener(this));
            dialog = builder.create();
        } else {
            // Unknown ids are passed to the superclass, which may return null.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass's result is returned unchanged, so it still decides whether the menu is
        // shown.
        boolean onCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        // The item gets a generated id, which is stored for comparison in onOptionsItemSelected.
        menuItemId = menu.add(R.string.purchaseHistory).getItemId();
        return onCreateOptionsMenu;
    }

    @Override
    public void onDestroy() {
        // onPause has usually unregistered the listener already, so the null check makes this a
        // no-op in that case.
        unregisterBillingListener();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int itemId = item.getItemId();
        if (itemId == menuItemId) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[58], encodedStrings[25],
                    encodedStrings[2]}).toString());
            // Opens P_Act through an explicit class intent.
            Intent intent = new Intent().setClass(this, P_Act.class);
            getTracker().trackEvent(new EncodedString(new long[]{encodedStrings[134], encodedStrings[150]}).toString(),
                    new String[]{new EncodedString(new long[]{encodedStrings[65], encodedStrings[55]}).toString()});
            startActivity(intent);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        Handler handler = getHandler();
        if (handler != null) {
            // getHandler may return null here, so removal is guarded; this stops a posted refresh
            // from running after pause.
            handler.removeCallbacks(pendingTask);
        }
        if (AppLog.logger.isVerboseEnabled()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[122], encodedStrings[16],
                    encodedStrings[64], encodedStrings[135], encodedStrings[139]}).toString());
        }
        // No billing callbacks reach the paused activity; onResume registers a new listener.
        unregisterBillingListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (AppLog.logger.isVerboseEnabled()) {
            AppLog.logger.verbose(new EncodedString(new long[]{encodedStrings[82], encodedStrings[144],
                    encodedStrings[131], encodedStrings[138], encodedStrings[128]}).toString());
        }
        // Registers before super.onResume, which restarts the billing support check and resets
        // startTime.
        registerBillingListener();
        super.onResume();
    }
}
