/*
 * A platform Preference whose constructors and binding add nothing to the base behaviour;
 * SimplePreference builds on it.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class BasePreference extends Preference {

	private static final long[] encodedStrings = {

	};

	public BasePreference(Context context) {
		super(context);
	}

	public BasePreference(Context context, AttributeSet attrs) {
		// Delegating with defStyle 0 means no default style attribute is applied when only
		// attributes are given.
		this(context, attrs, 0);
	}

	public BasePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
	}

}
