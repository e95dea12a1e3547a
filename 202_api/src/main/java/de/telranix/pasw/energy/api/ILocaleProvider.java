/*
 * Supplies a general locale and an optional user-derived locale, possibly empty.
 */
package de.telranix.pasw.energy.api;

import java.util.Locale;
import java.util.Optional;

public interface ILocaleProvider {

    Locale getLocale();

    Optional<Locale> getLocaleFromUserOptional();
}
