/*
 * Click handler that closes the PurchaseListActivity it was built with, whatever view was clicked;
 * the activity reference is fixed at construction.
 */
package com.quarezo.app.foo;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection"})
	private static final long[] encodedStrings = new long[0];

	final PurchaseListActivity activity;

	FinishClickListener(PurchaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
