/*
 * Activity that finishes as soon as it is created, so it never shows content of its own.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.os.Bundle;

public class FinishActivity extends Activity {

	private static final long[] encodedStrings = {
	};
	
	static int counter;
	public static transient Object guard;
	
	/**
	 * Finishes the activity right after creation.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		finish();
	}
}
