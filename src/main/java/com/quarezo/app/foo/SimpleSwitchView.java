/*
 * A PitchPreference subtype that adds no behaviour. It exposes only the context-and-attributes
 * constructor, which forwards to its parent.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleSwitchView extends PitchPreference {

	private static final long[] encodedStrings = {

	};

	public SimpleSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
