package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Buy button of the purchase dialog: requests the app's product.
 */
final class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    ConfirmPurchaseListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // This makes the same request as the choice dialog's positive button. Dismiss is not
        // called, so the dialog stays open.
        TermsActivity.dispatchPurchase(activity, TermsActivity.productId(false));
    }
}
