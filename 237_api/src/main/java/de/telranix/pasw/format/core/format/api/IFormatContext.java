package de.telranix.pasw.format.core.format.api;

import java.util.Collection;
import java.util.Optional;

/**
 * lookupAll returns elements typed only as IFormatContextSpec, not T, so callers must cast each
 * one.
 */
public interface IFormatContext {
	/**
	 * Lookup a specification of the requested type.
	 */
	public <T extends IFormatContextSpec> Optional<T> lookup(final Class<T> specType);

	/**
	 * Lookup a list of all specifications of the requested type.
	 */
	public <T extends IFormatContextSpec> Collection<? extends IFormatContextSpec> lookupAll(
			final Class<T> specType);

	/**
	 * Create a copy of this format context.
	 */
	public IFormatContext copy();

	public boolean isInvalid();

	public void invalidate();

	public void addInvalidationListener(final IFormatContextInvalidationListener listener);

	public void removeInvalidationListener(final IFormatContextInvalidationListener listener);

}
