/*
 * Click listener for both preview buttons. It forwards each click to the listener set by showImage
 * and does nothing once that listener has been collected.
 */
package com.quarezo.app.foo;

import android.view.View;

final class PreviewButtonClickListener implements View.OnClickListener {

	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] {};

	final PhotoPreview owner;

	PreviewButtonClickListener(PhotoPreview owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PreviewListener listener = owner.listenerRef.get();
		if (listener != null) {
			listener.onAction();
		}
	}
}
