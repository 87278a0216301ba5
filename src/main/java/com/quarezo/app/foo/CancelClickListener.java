/*
 * Cancel button handler that sets RESULT_CANCELED on the editor and finishes it, so the caller
 * receives no alarm result.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	static int instanceCount;
	public static transient Object sharedMonitor;
	private static final long[] encodedStrings = {};
	final ItemEditorActivity activity;

	CancelClickListener(final ItemEditorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);

		activity.finish();
	}
}
