// Billing stand-in (the in-app billing service is not rebuilt): base of the observers that BillingHelper
// calls back with its answers.
package com.quarezo.app.foo;

import android.app.Activity;

public abstract class ActivityHelperBase {
    protected final Activity activity;
    private boolean completed;

    protected ActivityHelperBase(Activity activity) {
        this.activity = activity;
    }

    /** True once a restore of the stored transactions has succeeded. */
    public boolean hasCompleted() {
        return completed;
    }

    void restoreDone(boolean success) {
        completed |= success;
        onRestoreResult(success);
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(String sku, PurchaseState state);

    public abstract void onRequestError(String sku, BillingError error);

    public abstract void onRestoreResult(boolean success);
}
