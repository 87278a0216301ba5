/*
 * Exercises the purchase gate in TermsActivity and the purchase history screen P_Act, using
 * records written straight into ItemStore. setUp clears the recorded dialogs and builds a fully
 * set-up TermsActivity, so getLatestAlertDialog only returns dialogs shown in the current test.
 * Tests store PurchaseRecord entries and then press the continue or skip panel. Without an active
 * purchase of TermsActivity.productId(false), continue shows the purchase dialog and the screen
 * stays open; one PURCHASED record makes it finish with RESULT_OK. The last test follows the
 * options menu into P_Act and binds the list rows by hand to check their order and icons.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarezo.bap.main.P_Act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The purchase screen (TermsActivity) and the purchase history (P_Act) with the billing stand-in,
 * which is unpaid unless the test stores a transaction itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private TermsActivity activity;

    @Before
    public void setUp() {
        // Clears the dialog recorded by Robolectric, so a dialog left by an earlier test cannot
        // satisfy an assertion in this one.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
    }

    /**
     * The token is "t" plus the time, so calls with different times give different tokens; the
     * time is also the value the history sorts on.
     */
    private void store(String productId, PurchaseState state, long time) {
        ItemStore.add(activity, new PurchaseRecord(productId, state, time, "t" + time));
    }

    private void click(int buttonId) {
        activity.findViewById(buttonId).performClick();
    }

    @Test
    public void continueUnpaidOpensThePurchaseDialog() {
        click(R.id.panelContinue);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.purchaseTitle), shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isFinishing());

        // Buy asks the stand-in, which buys nothing: the gate stays closed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing here makes the next assertion check a dialog shown by the second click, not the
        // one left from the first.
        ShadowAlertDialog.reset();
        click(R.id.panelContinue);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipWarnsWhilePurchasesAreRequired() {
        click(R.id.panelSkip);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.skipWarningTitle), shadowOf(dialog).getTitle().toString());
        // Confirming the warning still leaves the screen open while nothing has been bought.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledAndRefundedPurchasesDoNotCount() {
        // Only a PURCHASED record for this exact product id counts. A canceled record, a refunded
        // record and a purchase of a different id give a count of 0.
        String product = TermsActivity.productId(false);
        store(product, PurchaseState.CANCELED, 1000L);
        store(product, PurchaseState.REFUNDED, 2000L);
        store("other" + product, PurchaseState.PURCHASED, 3000L);

        assertEquals(0, TermsActivity.countActivePurchases(ItemStore.loadRecords(activity)));
        click(R.id.panelContinue);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedPurchaseOpensTheGateAndTheHistoryListsItNewestFirst() {
        String product = TermsActivity.productId(false);
        store(product, PurchaseState.CANCELED, 1000L);
        // The records are stored out of time order (1000, 3000, 2000), so the newest-first history
        // cannot simply be insertion order.
        store(product, PurchaseState.PURCHASED, 3000L);
        store(product, PurchaseState.REFUNDED, 2000L);
        assertEquals(1, TermsActivity.countActivePurchases(ItemStore.loadRecords(activity)));

        click(R.id.panelContinue);
        // With an active purchase, continue shows no dialog at all and finishes straight away with
        // RESULT_OK.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The menu's one item opens the history.
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built first so that item 0 exists; selecting it starts P_Act, and that
        // intent is captured instead of being launched.
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(P_Act.class.getName(), started.getComponent().getClassName());

        // Created only: its adapter's inflater comes from a hidden service name, so laying out rows
        // stops there; rows are bound here into views the test gives it.
        P_Act history = Robolectric.buildActivity(P_Act.class, started).create().get();
        ItemListAdapter adapter = (ItemListAdapter) history.getListAdapter();
        assertEquals(3, adapter.getCount());
        // The expected icons follow newest-first order: purchased at 3000, refunded at 2000,
        // canceled at 1000.
        int[] icons = {R.drawable.state_purchased, R.drawable.state_refunded, R.drawable.state_cancelled};
        long[] times = {3000L, 2000L, 1000L};
        for (int i = 0; i < 3; i++) {
            assertEquals(times[i], adapter.getEntry(i).purchaseTime);
            View row = rowFor(history);
            // Passing a prepared row as the convertView lets the adapter bind into the
            // ItemViewHolder stored in its tag.
            adapter.getView(i, row, null);
            ItemViewHolder holder = (ItemViewHolder) row.getTag();
            assertEquals(icons[i], shadowOf(holder.iconView.getBackground()).getCreatedFromResId());
            if (i == 0) {
                assertTrue(holder.titleView.getText().toString().contains(history.getString(R.string.purchased)));
            }
        }
    }

    /**
     * Inflates list_item and stores an ItemViewHolder that points at its text and icon views in
     * the row's tag, which is where the adapter reads it back.
     */
    private static View rowFor(Activity owner) {
        View row = LayoutInflater.from(owner).inflate(R.layout.list_item, null);
        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = (TextView) row.findViewById(R.id.text);
        holder.iconView = (ImageView) row.findViewById(R.id.icon);
        row.setTag(holder);
        return row;
    }
}
