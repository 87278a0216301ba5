/*
 * Cancel-button handler for ConfirmDialogBuilder's dialog; it only dismisses the dialog and
 * touches no data or result.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    final ConfirmDialogBuilder owner;

    DismissListener(final ConfirmDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
