package de.telranix.pasw.energy.api;

import java.util.Locale;

/**
 * Provides en interface to a locale provider
 */
public interface ILocaleProvider {

    /**
     * Returns the locale of the current client session
     * @return Locale
     */
    Locale getLocale();
}
