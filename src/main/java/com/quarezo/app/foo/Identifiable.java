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

	/**
	 * Set the identifier, given to a new entity when it is inserted.
	 * @param id identifier for this entity.
	 */
	void setId(int id);
	
}
