/*
 * A BasePreference subtype that adds no behaviour. Both constructors pass their arguments straight
 * up, and the two-argument one reaches BasePreference's defStyle 0 path.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.util.AttributeSet;

public class SimplePreference extends BasePreference {

	private static final long[] encodedStrings = {

	};

	public SimplePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimplePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
