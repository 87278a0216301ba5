package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Positive button of the choice dialog: requests the app's product.
 */
final class ChoicePositiveListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    ChoicePositiveListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is not dismissed here. The product comes from productId(false), and the
        // button index is ignored.
        TermsActivity.dispatchPurchase(activity, TermsActivity.productId(false));
    }
}
