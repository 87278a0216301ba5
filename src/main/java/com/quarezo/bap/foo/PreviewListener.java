package com.quarezo.bap.foo;

/**
 * Receives clicks from both buttons of a photo preview.
 */
public interface PreviewListener {
	
	void onAction();
	
}
