/*
 * Functional factory whose single method returns a collection of format context specs.
 */
package de.telranix.pasw.format.core.format.api.factory;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.Collection;

@FunctionalInterface
public interface ISpecFactory {
	public Collection<IFormatContextSpec> create();
}
