package com.quarezo.app.foo;

import android.app.Activity;
import android.os.Bundle;

public class FinishActivity extends Activity {

	private static final long[] encodedStrings = {
	};
	
	static int counter;
	public static transient Object guard;
	
	/**
	 * Not an onCreate override, so this runs only when called explicitly. It finishes the activity
	 * right after creation.
	 */
	public void finishOnCreate(Bundle bundle) {
		super.onCreate(bundle);
		finish();
	}
}
