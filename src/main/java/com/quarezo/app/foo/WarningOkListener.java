package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * OK button of the skip warning: closes it, the screen stays.
 */
final class WarningOkListener implements DialogInterface.OnClickListener {
    final TermsActivity activity;

    WarningOkListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Dismisses only the dialog. Nothing is called on the activity, so the screen stays.
        dialog.dismiss();
    }
}
