/*
 * Deletes the confirmed ReportData through the application's DatabaseHelper inside a transaction,
 * reports the outcome in a short toast, refreshes the host list and sets the host's result to
 * RESULT_OK.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ConfirmDialogBuilder owner;
    private final ReportData item;

    ConfirmOkListener(final ConfirmDialogBuilder owner, final ReportData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final TrackingApplication application = (TrackingApplication) owner.host
                .getApplication();
        final DatabaseHelper data = application.getSession();
        try {
            data.beginTransaction();
            final boolean deleted = data.deleteEntry(item);
            // Whatever text the toast is created with is replaced below by one of two resource
            // messages before it is shown.
            Toast toast = Toast.makeText(owner.host, new PackedStringDecoder(
                    new long[] { -49425193883023834L }).toString(),
                    Toast.LENGTH_SHORT);
            if (deleted) {
                toast.setText(ResIds.entryDeleted);

            } else {
                toast.setText(ResIds.entryNotDeleted);

            }
            toast.show();
            data.setTransactionSuccessful();
            owner.host.refresh();
        } finally {
            // Runs even if deleteEntry or refresh throws, and in that case the setResult call
            // below is never reached.
            data.endTransaction();

        }

        owner.host.setResult(android.app.Activity.RESULT_OK);

    }
}
