/*
 * Handles the OK press of a delete confirmation built through DeleteClickListener. It deletes the
 * item in a transaction on owner.owner's database, reports the outcome through that object's
 * shared toast, then sets RESULT_OK and finishes the screen instead of refreshing it.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final ReportData item;

    DeleteConfirmClickListener(final DeleteClickListener owner, final ReportData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            owner.owner.database.beginTransaction();
            final boolean deleted = owner.owner.database.deleteEntry(item);
            // The toast is shared with its owner, so its duration is set again here rather than
            // relied on.
            owner.owner.toast.setDuration(Toast.LENGTH_SHORT);
            if (deleted) {
                owner.owner.toast.setText(ResIds.entryDeleted);

            } else {
                owner.owner.toast.setText(ResIds.entryNotDeleted);

            }
            owner.owner.toast.show();
            owner.owner.database.setTransactionSuccessful();

        } finally {
            owner.owner.database.endTransaction();

        }
        owner.owner.setResult(android.app.Activity.RESULT_OK);
        owner.owner.finish();

    }
}
