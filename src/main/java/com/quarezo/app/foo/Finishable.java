package com.quarezo.app.foo;

/**
 * Implemented by activities that want to know when the user accepted the
 * dialog.
 */
interface Finishable {
  /**
   * Called after the accepted flag is stored.
   */
  void onDone();
}
