package de.telranix.pasw.webembed.inside.api.impl;

import de.telranix.pasw.energy.api.ILocaleProvider;

import java.util.Locale;

/**
 * Reports the JVM default locale, so a changed default shows on the next call.
 */
public class LocalProvider implements ILocaleProvider{ 

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }
    
}
