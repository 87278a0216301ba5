/*
 * Records acceptance and then notifies the activity. A click marks the preference key true through
 * DialogHelper.markShown, then calls onDone if the activity implements Finishable. Because the
 * write comes first, showDialog called again from onDone already sees the dialog as accepted.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveOnClickListener implements DialogInterface.OnClickListener {
  private final Activity activity;
  private final SharedPreferences preferences;
  private final String prefKey;

  SaveOnClickListener(Activity activity, SharedPreferences preferences,
      String prefKey) {
    this.activity = activity;
    this.preferences = preferences;
    this.prefKey = prefKey;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DialogHelper.markShown(this.preferences, this.prefKey);
    // Other activities get no callback, but the AlertDialog still dismisses itself after the
    // button is clicked.
    if (activity instanceof Finishable) {
      ((Finishable) this.activity).onDone();
    }
  }

}
