package de.telranix.pasw.server.impl;

import de.telranix.pasw.server.spi.ServerProperties;

import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;
import org.openide.util.lookup.ServiceProvider;

/**
 * Keeps the server settings in this module's preferences below the user directory.
 */
@ServiceProvider(service = ServerProperties.class)
public class ServerPropertiesImpl implements ServerProperties {

    private static Preferences getPreferences() {
        return NbPreferences.forModule(ServerPropertiesImpl.class);
    }

    @Override
    public String get(String key, String def) throws IOException {
        return getPreferences().get(key, def);
    }

    /**
     * Written through at once, so the value survives a hard stop of the service.
     */
    @Override
    public void save(String key, String value) throws IOException {
        Preferences prefs = getPreferences();
        prefs.put(key, value);
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            throw new IOException("Could not store server property " + key, ex);
        }
    }
}
