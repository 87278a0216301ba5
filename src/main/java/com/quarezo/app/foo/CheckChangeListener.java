/*
 * Handles changes to a row's enabled check box by reading the Alarm from the box's tag. Only when
 * the new state differs from alarm.isVibrate() does it store the state, update the row through
 * applyChecked, and save and report through showMessage. It then logs the flag to the
 * application's tracker if the context is still alive.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  public static transient Object shared;
  static int flags;
  private static final long[] STRINGS = {7954203045357085853L, 707673114885463235L, -5051573546867378177L,
      9136755783750712179L};
  final AlarmListAdapter adapter;

  CheckChangeListener(AlarmListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override

  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Object tag = buttonView.getTag();
    if ((tag instanceof Alarm)) {
      Alarm alarm = (Alarm) tag;
      boolean on = alarm.isVibrate();
      // The equality check makes getView's setChecked call, which sets the box to isVibrate(), a
      // no-op, so binding a row never saves or reports.
      if (on != isChecked) {
        alarm.setVibrate(isChecked);
        this.adapter.applyChecked(buttonView, isChecked, alarm);
        this.adapter.showMessage(alarm, isChecked, ResIds.turnedOn,
          ResIds.turnedOff);
        Context context = this.adapter.contextRef.get();
        // The context is held weakly; if it is gone, only the tracker event is skipped.
        if (context != null) {
          ((TrackingApplication) context.getApplicationContext())
            .getTracker()
            .logFlag(isChecked, new SerialNumberBuilder(new long[] {STRINGS[1], STRINGS[2]}).toString(),
              new String[] {new SerialNumberBuilder(new long[] {STRINGS[0], STRINGS[3]}).toString()});
        }
      }
    }
  }
}
