/*
 * Bundles a button, its alarm, a context and a text value so they can be passed to
 * RingtoneTitleLoader as one argument.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.widget.Button;

class ButtonRequest {
  public static transient Object shared;
  static int flags;
  private static final long[] EMPTY = new long[0];
  Button button;
  Alarm alarm;
  public Context context;
  protected CharSequence text;
}
