/*
 * Builds an IFloatScale from a given format context.
 */
package de.telranix.pasw.format.core.format.api.factory;

import de.telranix.pasw.format.core.format.api.IFormatContext;

public interface IFloatScaleFactory {
	public IFloatScale create(final IFormatContext context);
}
