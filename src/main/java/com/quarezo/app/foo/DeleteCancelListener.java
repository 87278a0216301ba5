/*
 * Negative-button handler for the delete confirmation that DeleteClickListener builds; pressing
 * cancel only dismisses the dialog.
 */
package com.quarezo.app.foo;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];
	final DeleteClickListener parent;

	DeleteCancelListener(final DeleteClickListener deleteClickListener)
	{
		super();
		parent=deleteClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// Closing without other action leaves the item untouched.
		dialog.dismiss();
	}
}
