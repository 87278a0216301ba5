/*
 * Negative-button handler that only closes the dialog and leaves all stored preferences unchanged.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

final class RatePromptDismissListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
