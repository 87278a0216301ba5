/*
 * Declares a class holding only an empty private static array of longs.
 */
package com.quarezo.app.foo;

class ArrayHolder {
    
	private static final long[] encodedStrings = new long[]{
    };

}
