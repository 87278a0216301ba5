/*
 * Runnable that passes its bitmap field, which callers set after construction, to the owner's
 * photo preview with 0 as second argument, doing nothing while no preview exists.
 */
package com.quarezo.app.foo;

import android.graphics.Bitmap;

final class BitmapUpdater implements Runnable
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];
	Bitmap bitmap;
	final ReadingsActivity owner;

	BitmapUpdater(final ReadingsActivity activity)
	{
		owner=activity;
	}

	@Override
	public void run()
	{
		if(owner.photoPreview!=null)
		{
			owner.photoPreview.processBitmap(bitmap,0);
		}
	}
}
