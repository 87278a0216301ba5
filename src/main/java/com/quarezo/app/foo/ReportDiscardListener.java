/*
 * ReportDiscardListener handles the negative button of CrashReporter's dialog: it dismisses the
 * dialog, then asks the owning reporter to delete the saved report, ignoring any failure.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

public class ReportDiscardListener implements DialogInterface.OnClickListener {
  public static transient Object instance;
  static int state;
  private static final long[] packed = new long[0];
  final CrashReporter owner;

  public ReportDiscardListener(CrashReporter reporter) {
    owner = reporter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Dismissed first, so the dialog closes even if deletion throws.
    dialog.dismiss();
    try {
      owner.deleteReport();
    } catch (Throwable ignored) {
    }
  }
}
