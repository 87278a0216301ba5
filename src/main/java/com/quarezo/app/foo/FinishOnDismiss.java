/*
 * Finishes the given activity when the dialog is cancelled or when the button it listens to is
 * clicked, whichever button that is. DialogHelper attaches one instance as the negative button
 * listener and another as the cancel listener.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnDismiss implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
  private final Activity activity;

  FinishOnDismiss(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    DialogHelper.finishActivity(this.activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DialogHelper.finishActivity(this.activity);
  }

}
