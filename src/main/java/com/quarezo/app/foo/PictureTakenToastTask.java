/*
 * Posted during picture processing to show the owner's shared toast with the picture-taken text.
 */
package com.quarezo.app.foo;

import android.widget.Toast;

final class PictureTakenToastTask implements Runnable {

	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] {};

	final PhotoPreview owner;

	PictureTakenToastTask(PhotoPreview owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.toast.setText(ResIds.pictureTakenToast);
		// The duration is reset because the same toast is reused for other messages.
		owner.toast.setDuration(Toast.LENGTH_SHORT);
		owner.toast.show();
	}
}
