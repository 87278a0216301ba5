/*
 * A callback that receives one item per onItem call.
 */
package com.quarezo.app.foo;

public interface Listener<D extends DatabaseHelperBase> {
	
	void onItem(D item);

}
