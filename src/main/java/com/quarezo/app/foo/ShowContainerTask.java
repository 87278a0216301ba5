/*
 * Posted during picture processing to show the picture container and hide the capture UI: the
 * camera preview, or the primary button when there is no preview.
 */
package com.quarezo.app.foo;

import android.view.View;

final class ShowContainerTask implements Runnable {

	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] {};

	final PhotoPreview owner;

	ShowContainerTask(PhotoPreview owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.container.setVisibility(View.VISIBLE);
		if (owner.preview != null) {
			owner.preview.setVisibility(View.GONE);
		} else if (owner.primaryButton != null) {
			owner.primaryButton.setVisibility(View.GONE);
		}
	}
}
