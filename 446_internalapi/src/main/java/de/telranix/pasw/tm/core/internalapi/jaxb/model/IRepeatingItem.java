package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * Defines the enclosing of time management items depending on a specific type.
 */
public interface IRepeatingItem {

	/**
	 * @return the type of the current time management item.
	 */
	RepeatType getType();

}
