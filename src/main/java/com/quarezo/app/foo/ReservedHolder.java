/*
 * Declares a class holding only an empty private static array of longs.
 */
package com.quarezo.app.foo;

class ReservedHolder {
    
	private static final long[] encodedStrings = new long[]{
        
    };

}
