/*
 * A SpeechRatePreference subtype that exposes only the context-and-attributes constructor used by
 * layout inflation.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleListView extends SpeechRatePreference {

	private static final long[] encodedStrings = {

	};

	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
