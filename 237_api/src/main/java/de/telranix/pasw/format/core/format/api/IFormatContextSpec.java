package de.telranix.pasw.format.core.format.api;

/**
 * copy is the only abstract method, so a lambda can implement a spec.
 */
@FunctionalInterface
public interface IFormatContextSpec {

	/**
	 * Copy the current state of the object to a new instance.
	 */
	public IFormatContextSpec copy();
}
