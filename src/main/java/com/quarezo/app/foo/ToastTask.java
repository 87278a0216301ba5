package com.quarezo.app.foo;

import android.widget.Toast;

/**
 * Runnable that shows a short toast with a fixed message in the given activity; AdActivity posts
 * it through runOnUiThread when an ad fails to load.
 */
final class ToastTask implements Runnable {

	final AdActivity activity;
	private final String message;

	ToastTask(AdActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// A new Toast is created and shown on each run.
		Toast.makeText(this.activity, this.message,
				Toast.LENGTH_SHORT).show();
	}

}
