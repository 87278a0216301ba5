/*
 * Callback run when either preview button is clicked.
 */
package com.quarezo.app.foo;

public interface PreviewListener {
	
	void onAction();
	
}
