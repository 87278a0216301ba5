/*
 * Turns touches on a plus control into count changes on a DetailActivity. TapGestureListener,
 * given a Context, routes a tap to onTap, which calls the activity's increment with the view. It
 * routes a hold to onHold, which writes a tracker line before reusing the tap path.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.View;

/**
 * Plus control: a tap raises the count by one, a hold logs a line and then behaves as a tap.
 */
final class IncrementTouchListener extends TapGestureListener {
	/**
	 * Fragments that StringDecoder3 joins, in the order onHold lists them, to form the tracker
	 * line and its arguments.
	 */
	private static final long[] ENCODED = {8846817563421831934L, -1404958475576591601L, -8216100175251120048L,
			6157536988990988557L, -1605315847906100111L, 2266615403473436893L, 3956132559305851722L,
			-9163645771391237973L, 3865736012461997146L, 1311647394273517339L};
	final DetailActivity activity;

	IncrementTouchListener(DetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onTap(View view) {
		this.activity.increment(view);
	}

	@Override
	public void onHold(View view) {
		((App) this.activity.getApplication()).getTracker()
				.logLine(new StringDecoder3(new long[] {ENCODED[2], ENCODED[3], ENCODED[8]}).toString(),
						new String[] {new StringDecoder3(new long[] {ENCODED[4], ENCODED[1]}).toString(),
								new StringDecoder3(new long[] {ENCODED[7], ENCODED[6], ENCODED[0]}).toString(),
								new StringDecoder3(new long[] {ENCODED[9], ENCODED[5]}).toString()});
		// Reusing onTap makes a hold raise the count the same way a tap does; if logging throws,
		// the increment is skipped.
		this.onTap(view);
	}
}
