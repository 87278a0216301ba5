/*
 * Shows a cancelable yes/no dialog asking to delete one ReportData, with the item's title
 * formatted into the message. Cancel only dismisses, while OK hands the item to ConfirmOkListener,
 * which performs the delete.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;

final class ConfirmDialogBuilder {

    final ListActivity2 host;

    ConfirmDialogBuilder(final ListActivity2 host) {
        this.host = host;
    }

    final void showConfirm(final ReportData item) {
        AlertDialog.Builder alert = new AlertDialog.Builder(host);

        // Cancelable, so the back key closes the dialog without calling either button listener.
        alert.setCancelable(true);
        alert.setMessage(host.getString(ResIds.confirmDeleteEntry, item.getTitle()));

        alert.setNegativeButton(android.R.string.cancel, new DismissListener(ConfirmDialogBuilder.this));

        alert.setPositiveButton(android.R.string.ok,
                new ConfirmOkListener(ConfirmDialogBuilder.this, item));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
