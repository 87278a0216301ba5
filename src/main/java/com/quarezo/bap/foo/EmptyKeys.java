package com.quarezo.bap.foo;

/**
 * Holds only an empty key table.
 */
class EmptyKeys {
	
	private static final long[] emptyKeys = new long[] {};
	
}
