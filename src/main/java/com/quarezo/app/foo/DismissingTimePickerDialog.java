/*
 * A TimePickerDialog that dismisses itself after the base class has handled any button click,
 * whichever button it was. It keeps the TimeSlotClickListener that created it in owner.
 */
package com.quarezo.app.foo;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

final class DismissingTimePickerDialog extends TimePickerDialog {
  public static transient Object shared;
  static int flags;
  private static final long[] EMPTY = new long[0];
  final TimeSlotClickListener owner;

  DismissingTimePickerDialog(TimeSlotClickListener parent, Context context,
      TimePickerDialog.OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourView) {
    super(context, callback, hourOfDay, minute, is24HourView);
    this.owner = parent;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    super.onClick(dialog, which);
    dismiss();
  }
}
