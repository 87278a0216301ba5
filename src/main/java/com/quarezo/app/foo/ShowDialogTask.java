/*
 * ShowDialogTask is the Runnable that CrashReporter's constructor posts with a 500 ms delay; when
 * run, it shows the dialog that was prepared earlier.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;

final class ShowDialogTask implements Runnable {
  public static transient Object instance;
  static int state;
  private static final long[] packed = new long[0];
  final CrashReporter owner;
  private final AlertDialog dialog;

  ShowDialogTask(CrashReporter reporter, AlertDialog dialog) {
    owner = reporter;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.show();
  }
}
