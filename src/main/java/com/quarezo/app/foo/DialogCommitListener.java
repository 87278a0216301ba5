package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * Dialog button listener that shares and then deletes the report
 * of a {@link CrashReporter}, ignoring any failure.
 */
public class DialogCommitListener implements android.content.DialogInterface.OnClickListener {

    /**
     * The reporter to act on.
     */
    final CrashReporter target;

    /**
     * Sets the parent reference during the constructor.
     *
     * @param reporter the parent reference to set.
     */
    public DialogCommitListener(CrashReporter reporter) {
        // Holds the reporter acted on when the dialog button is clicked.
        this.target = reporter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Share and delete are guarded separately, so a failed share still lets the report be
        // deleted; all errors are swallowed.
        try {
            target.shareReport();
        } catch(Throwable t) {
        }
        try {target.deleteReport();} catch (Throwable t)
        { /* Do nothing */ }
    }
}
