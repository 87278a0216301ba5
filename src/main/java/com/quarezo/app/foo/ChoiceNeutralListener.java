/*
 * Handles the choice dialog's neutral button by only dismissing the dialog, so it behaves like the
 * negative button.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Neutral button of the choice dialog: closes it.
 */
final class ChoiceNeutralListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    ChoiceNeutralListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
