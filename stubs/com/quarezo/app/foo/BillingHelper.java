// Billing stand-in (the in-app billing service is not rebuilt). It answers unpaid: billing is reported
// unsupported, a purchase request buys nothing and reports an error, and the transactions are those in
// ItemStore (none unless a test adds them).
package com.quarezo.app.foo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {
    private static final List<ActivityHelperBase> listeners = new ArrayList<>();

    private BillingHelper() {
    }

    public static synchronized void addListener(ActivityHelperBase listener) {
        listeners.add(listener);
    }

    public static synchronized void removeListener(ActivityHelperBase listener) {
        listeners.remove(listener);
    }

    /** The observers of the calling app. */
    private static synchronized List<ActivityHelperBase> current(Context ctx) {
        List<ActivityHelperBase> own = new ArrayList<>();
        for (ActivityHelperBase listener : listeners) {
            if (listener.activity.getApplicationContext() == ctx.getApplicationContext()) {
                own.add(listener);
            }
        }
        return own;
    }

    public static BillingStatus checkBillingSupported(Context ctx) {
        for (ActivityHelperBase listener : current(ctx)) {
            listener.onBillingSupported(false);
        }
        return BillingStatus.UNSUPPORTED;
    }

    public static List<PurchaseRecord> getPurchases(Context ctx) {
        return ItemStore.loadRecords(ctx);
    }

    public static void requestPurchase(Context ctx, String sku, boolean z) {
        for (ActivityHelperBase listener : current(ctx)) {
            listener.onRequestError(sku, BillingError.SERVICE_UNAVAILABLE);
        }
    }

    public static void refreshPurchases(Context ctx) {
        for (ActivityHelperBase listener : current(ctx)) {
            listener.restoreDone(true);
        }
    }
}
