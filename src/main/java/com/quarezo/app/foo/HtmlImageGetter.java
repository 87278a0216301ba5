package com.quarezo.app.foo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves the src of an img tag in the help text to the drawable of that name.
 */
final class HtmlImageGetter implements Html.ImageGetter {
	final Activity owner;

	HtmlImageGetter(Activity owner) {
		this.owner = owner;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = owner.getResources().getIdentifier(source, "drawable", owner.getPackageName());
		// getIdentifier returns 0 for an unknown name; returning null leaves the fallback to Html.
		if (id == 0) {
			return null;
		}
		Drawable d = owner.getResources().getDrawable(id);
		// Html needs bounds set to give the image space; the intrinsic size keeps it unscaled.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
