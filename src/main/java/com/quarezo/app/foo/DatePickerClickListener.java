/*
 * Opens a date dialog when a view is clicked. The dialog starts from the Date stored in the view's
 * tag, or from the current time when the tag holds no Date. The title comes from the resource id
 * given at construction. OK hands the view and the dialog helper to DateSetListener, which writes
 * the picked date back.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.view.View;

import java.util.Date;

final class DatePickerClickListener implements View.OnClickListener
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];

	public DatePickerClickListener(final ReadingsActivity activity, final int title)
	{
		super();
		owner=activity;
		titleResId=title;
	}

	final ReadingsActivity owner;
	private final int titleResId;

	@Override
	public void onClick(final View view)
	{
		DateDialogHelper helper=new DateDialogHelper();
		final Object tag=view.getTag();
		final Date date;
		if(tag instanceof Date)
		{
			date=(Date)tag;
		}
		else
		{
			date=new Date();
		}
		AlertDialog.Builder builder=helper.createDialog(view.getContext(),date);
		builder.setTitle(titleResId);
		builder.setPositiveButton(android.R.string.ok,new DateSetListener(this,view,helper));
		AlertDialog dialog=builder.create();
		dialog.show();
	}
}
