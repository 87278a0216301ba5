/*
 * Click handler bound to an InfoActivity that cancels that activity's notification and then
 * finishes the activity.
 */
package com.quarezo.app.foo;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private static final long[] encodedStrings = {
	};
	
	static int counter;
	public static transient Object guard;
	final InfoActivity owner;

    CloseClickListener(InfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    		// Cancel comes before finish, so the notification is gone before the screen closes.
    		owner.cancelNotification();
        owner.finish();
    }
}
