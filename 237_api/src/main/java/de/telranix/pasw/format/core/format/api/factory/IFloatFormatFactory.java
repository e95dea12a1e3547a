/*
 * Supplies float formats: a default one, one built for a given format context, and the default
 * context itself.
 */
package de.telranix.pasw.format.core.format.api.factory;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;

public interface IFloatFormatFactory {
	public IFloatFormat getDefault();

	public IFloatFormat forContext(final IFormatContext context);

	public IFormatContext getDefaultContext();
}
