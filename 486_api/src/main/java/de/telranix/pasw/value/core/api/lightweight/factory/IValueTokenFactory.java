/*
 * Resolves the string passed to getById into an IValue instance.
 */
package de.telranix.pasw.value.core.api.lightweight.factory;

import de.telranix.pasw.value.core.api.IValue;

public interface IValueTokenFactory {
	public IValue getById( String name );
}
