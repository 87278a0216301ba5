// Billing stand-in (the in-app billing service is not rebuilt): the purchase screen's observer, handing
// each billing answer to TermsActivity.
package com.quarezo.app.foo;

import android.app.Activity;

final class BillingObserver extends ActivityHelperBase {
    private final TermsActivity owner;

    BillingObserver(Activity activity, TermsActivity owner) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onBillingSupported(boolean supported) {
        TermsActivity.dispatchBillingSupported(owner, supported);
    }

    @Override
    public void onPurchaseStateChange(String sku, PurchaseState state) {
        TermsActivity.dispatchPurchaseState(owner, sku, state);
    }

    @Override
    public void onRequestError(String sku, BillingError error) {
        TermsActivity.dispatchPurchaseError(owner, sku, error);
    }

    @Override
    public void onRestoreResult(boolean success) {
        TermsActivity.dispatchRestoreResult(owner, success);
    }
}
