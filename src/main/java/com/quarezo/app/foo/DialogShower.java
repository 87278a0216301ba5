/*
 * Builds and shows a dialog with a title, an icon, a scrollable HTML message whose links can be
 * clicked, and an OK button wired to OkClickListener. The activity is held only weakly, so a run
 * after the activity has been collected does nothing.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class DialogShower implements Runnable {
	final LicenseApplication manager;
	private final WeakReference<Activity> activityRef;

	DialogShower(final LicenseApplication manager, final Activity activity) {
		this.manager = manager;
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void run() {
		final Activity activity = activityRef.get();
		// The activity may already be gone
		if (activity == null) {
			return;
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Back and outside touches can't close the dialog, so the OK button is the way out.
		builder.setCancelable(false);

		final TextView text = new TextView(activity);
		final int padding = 10;
		text.setPadding(padding, padding, padding, padding);
		text.setText(Html.fromHtml(activity.getString(StringResources.dialogMessage)));
		text.setMovementMethod(LinkMovementMethod.getInstance());

		// The ScrollView lets a long message scroll inside the dialog.
		final ScrollView scroll = new ScrollView(activity);
		scroll.addView(text);
		builder.setView(scroll);
		builder.setIcon(DrawableResources.dialogIcon);
		builder.setTitle(StringResources.dialogTitle);
		builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
		builder.create().show();
	}
}
