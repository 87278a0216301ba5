/*
 * A Preference that reads one drawable from its styled attributes when it is built and shows it in
 * an image view of its own layout when bound. setIcon replaces the stored drawable and asks for a
 * rebind only when the value actually changes.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPreference extends Preference {

	private static final long[] encodedStrings = {

	};

	private Drawable icon;

	public IconPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public IconPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		setLayoutResource(LayoutResIds.iconPreference);

		// Index 0 is the first attribute of StyleableAttrs.iconAttr. Recycling the array right
		// after the read returns it to the platform.
		final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.iconAttr, defStyle, 0);
		this.icon = attributes.getDrawable(0);
		attributes.recycle();
	}

	@Override
	public Drawable getIcon() {
		return this.icon;

	}
	
	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		final ImageView imageView = (ImageView) view.findViewById(ViewResIds.informapIcon);
		// If the layout lacks that view, or no icon is set, the view is left as it was.
		if (imageView != null) {
			if (icon != null) {
				imageView.setImageDrawable(icon);
			}
		}
	}
	
	@Override
	public void setIcon(Drawable icon) {
		// Clearing an icon that is set triggers a notify. A null when none is set, or an equal
		// drawable, returns without notifying.
		if (icon == null && this.icon != null) {
            this.icon = icon;
            notifyChanged();
			return;
		}
		if (icon == null) {
			return;
		}
		if (!icon.equals(this.icon)) {
            this.icon = icon;
            notifyChanged();
		}
	}

}
