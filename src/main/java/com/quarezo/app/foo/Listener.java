package com.quarezo.app.foo;

/**
 * Callback that receives one item at a time.
 */
public interface Listener<D extends DatabaseHelper2> {
	
	void onItem(D item);

}
