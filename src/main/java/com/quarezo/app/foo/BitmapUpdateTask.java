/*
 * Runnable posted to the preview view's queue that installs a new bitmap in the owner's image view
 * and then recycles the bitmap it replaces.
 */
package com.quarezo.app.foo;

import android.graphics.Bitmap;

final class BitmapUpdateTask implements Runnable {

	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] {};

	final PictureHandler handler;
	private final Bitmap bitmap;

	BitmapUpdateTask(PictureHandler handler, Bitmap bitmap) {
		this.handler = handler;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Bitmap oldBitmap = null;
		if (handler.owner.bitmap != null) {
			oldBitmap = handler.owner.bitmap;
		}
		handler.owner.bitmap = bitmap;
		handler.owner.imageView.setImageBitmap(handler.owner.bitmap);
		// The old bitmap is recycled only after the image view shows the new one, so the view is
		// never left drawing a recycled bitmap.
		if (oldBitmap != null) {
			oldBitmap.recycle();
		}
	}
}
