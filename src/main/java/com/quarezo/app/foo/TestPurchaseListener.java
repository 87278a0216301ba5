package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Test-mode button of the purchase dialog: requests the test product.
 */
final class TestPurchaseListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    TestPurchaseListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // true selects the test product; the dialog and the pressed button's which are ignored.
        TermsActivity.dispatchPurchase(activity, TermsActivity.productId(true));
    }
}
