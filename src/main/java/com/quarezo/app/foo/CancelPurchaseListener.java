package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Cancel button of the purchase dialog: closes it without buying.
 */
final class CancelPurchaseListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    CancelPurchaseListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only dismisses. The button index and the activity field are not read here.
        dialog.dismiss();
    }
}
