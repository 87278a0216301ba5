package com.quarezo.app.foo;

/**
 * Defines an object which has an identifier.
 *
 */
public interface Identifiable {

	/**
	 * Get the identifier of this entity.
	 * @return identifier for this entity.
	 */
	int getId();
	
}
