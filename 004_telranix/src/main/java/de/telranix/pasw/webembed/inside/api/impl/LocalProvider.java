package de.telranix.pasw.webembed.inside.api.impl;

import de.telranix.pasw.energy.api.ILocaleProvider;

import java.util.Locale;
import java.util.Optional;

/**
 * Reports the JVM default locale, so a changed default shows on the next call.
 */
public class LocalProvider implements ILocaleProvider{ 

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The desktop has no locale per user; the JVM default locale is the user's locale.
     */
    @Override
    public Optional<Locale> getLocaleFromUserOptional() {
        return Optional.of(Locale.getDefault());
    }
    
}
