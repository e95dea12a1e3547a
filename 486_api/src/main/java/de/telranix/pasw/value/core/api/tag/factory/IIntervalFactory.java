package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.IIntervalValue;

/**
 * IIntervalValue declares no data, so of() needs no arguments.
 */
public interface IIntervalFactory {
	/**
	 * Returns the interval value tag.
	 */
	public IIntervalValue of();
}
