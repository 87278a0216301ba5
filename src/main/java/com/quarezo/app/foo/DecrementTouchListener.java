/*
 * Turns touches on a minus control into count changes on a DetailActivity. TapGestureListener,
 * built with a Context, dispatches gestures to onTap and onHold. A tap calls the activity's
 * decrement with the touched view. A hold first records a tracker line and then runs the tap path.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.View;

/**
 * Minus control: a tap lowers the count by one, a hold logs a line and then does the same as a
 * tap.
 */
final class DecrementTouchListener extends TapGestureListener {
	/**
	 * Text fragments: StringDecoder3 turns the entries chosen in onHold, in the order listed
	 * there, into the tracker line's strings.
	 */
	private static final long[] ENCODED = {2393793228329799969L, -9172139337087849706L, 5082450419957258141L,
			-6968789449594692005L, 2732013558739308696L, 2377591314306626976L, 701794316968565026L,
			-1278357408914990745L, 8690151955948486424L, 2088907123573856650L};
	final DetailActivity activity;

	DecrementTouchListener(DetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onTap(View view) {
		this.activity.decrement(view);
	}

	@Override
	public void onHold(View view) {
		((App) this.activity.getApplication()).getTracker().logLine(new StringDecoder3(new long[] {ENCODED[8], ENCODED[5], ENCODED[9]}).toString(),
				new String[] {new StringDecoder3(new long[] {ENCODED[1], ENCODED[6]}).toString(),
						new StringDecoder3(new long[] {ENCODED[0], ENCODED[7], ENCODED[3]}).toString(),
						new StringDecoder3(new long[] {ENCODED[2], ENCODED[4]}).toString()});
		// Delegating to onTap makes a hold change the count exactly as a tap does; the tracker
		// call runs first, so an exception there stops the decrement.
		this.onTap(view);
	}
}
