/*
 * Adapts billing callbacks to the purchase screen: each of the four overrides passes its arguments
 * unchanged to a static TermsActivity dispatcher, with the owner screen first, and does nothing
 * else.
 */
package com.quarezo.app.foo;

import android.app.Activity;

/**
 * The purchase screen's billing observer: TermsActivity creates it, and it hands each billing answer
 * to TermsActivity's dispatch methods.
 */
final class BillingObserver extends ActivityHelperBase {
    /**
     * The screen passed first to every dispatcher; the activity given to the base constructor can
     * be a different object.
     */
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
