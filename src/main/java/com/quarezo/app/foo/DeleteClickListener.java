/*
 * Asks for confirmation before deleting the ReportData kept in a clicked view's tag. The dialog
 * can be cancelled and shows the item's title inside a confirm-delete string. Cancel goes to
 * DeleteCancelListener, and OK goes to DeleteConfirmClickListener together with the item. A tag of
 * any other type, null included, is only logged along with its string value.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded={-4532974514232006404L,-4260802192959806448L,6186008680852779347L};
	final ReadingsActivity owner;

	DeleteClickListener(final ReadingsActivity activity)
	{
		super();
		owner=activity;
	}

	@Override
	public void onClick(final View view)
	{
		final Object tag=view.getTag();
		if(tag instanceof ReportData)
		{
			final ReportData item=(ReportData)tag;
			AlertDialog.Builder builder=new AlertDialog.Builder(owner);
			builder.setCancelable(true);
			builder.setMessage(owner.getString(ResIds.confirmDelete,item.getTitle()));
			if(marker!=null)
			{
				marker=new Object();
			}
			builder.setNegativeButton(android.R.string.cancel,new DeleteCancelListener(this));
			// Deletion happens only through the OK listener, which receives the item.
			builder.setPositiveButton(android.R.string.ok,new DeleteConfirmClickListener(this,item));
			AlertDialog dialog=builder.create();
			dialog.show();
		}
		else
		{
			TrackingApplication.LOG.log(new EncodedString(new long[]{encoded[2],encoded[1],encoded[0]}).toString()+tag);
		}
	}
}
