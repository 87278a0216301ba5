/*
 * Handles OK on the date dialog. It reads the helper's selected date and stores it as the clicked
 * view's tag, so the next DatePickerClickListener click opens on that date. When the view is a
 * Button, it also shows the date in the default locale's date format. Then it dismisses the
 * dialog.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.text.DateFormat;
import java.util.Date;

final class DateSetListener implements DialogInterface.OnClickListener
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];
	private final View view;
	private final DateDialogHelper helper;
	final DatePickerClickListener parent;

	DateSetListener(final DatePickerClickListener owner, final View view, final DateDialogHelper helper)
	{
		super();
		parent=owner;
		if(marker!=null)
		{
			marker=new Object();
		}
		this.view=view;
		this.helper=helper;
	}

	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
		Date date=helper.getSelectedDate();
		view.setTag(date);
		if(view instanceof Button)
		{
			Button button=(Button)view;
			DateFormat format=DateFormat.getDateInstance();
			final String string=format.format(date);
			button.setText(string);
		}
		dialog.dismiss();
	}
}
