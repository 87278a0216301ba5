/*
 * Handles the choice dialog's negative button by dismissing the dialog; no purchase is requested
 * and the screen is left as it was.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Negative button of the choice dialog: closes it.
 */
final class ChoiceNegativeListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    ChoiceNegativeListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
