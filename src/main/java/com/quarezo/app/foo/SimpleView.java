/*
 * A LanguagePreference subtype that adds nothing of its own. Both constructors forward unchanged
 * to the matching LanguagePreference constructors.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleView extends LanguagePreference {

	private static final long[] encodedStrings = {

	};

	public SimpleView(Context context) {
		super(context);
	}

	public SimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
