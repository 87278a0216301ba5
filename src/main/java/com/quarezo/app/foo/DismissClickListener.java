package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Cancel button of the date dialog: closes it and keeps the date the button had.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final DateDialogHelper helper;

    DismissClickListener(final DateDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only dismisses; the picker's value is never read, so the date stays as it was.
        dialog.dismiss();
    }
}
