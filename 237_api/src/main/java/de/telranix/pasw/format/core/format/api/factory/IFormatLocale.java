/*
 * Holds a Locale that can be set and read back.
 */
package de.telranix.pasw.format.core.format.api.factory;

import java.util.Locale;

public interface IFormatLocale {
	public void set(final Locale locale);

	public Locale get();
}
