/*
 * Reads and writes configuration through a java.util.prefs node given at construction. Get and put
 * act on that node, while flushAndSync writes pending changes to the backing store and reloads
 * from it. A store failure while listing keys is rethrown as an unchecked IllegalStateException.
 */
package de.telranix.pasw.configuration.io;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A IConfigLoader/IConfigSaver implementation which uses a "real" Preferences object to persist its data.
 *
 *
 */
public class PreferencesConfigIO implements IConfigLoader, IConfigSaver {

    private final Preferences m_Prefs;

    public PreferencesConfigIO(Preferences prefs) {
        m_Prefs = prefs;
    }

    @Override
    public Set<String> getKeys() {
        String[] keys;
        try {
            keys = m_Prefs.keys();
        } catch (BackingStoreException ex) {
            throw new IllegalStateException("Error during getKeys", ex);
        }
        // Copies the key array into a new set, so later changes to the node do not alter the
        // returned set.
        return Sets.newHashSet(keys);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return m_Prefs.get(key, defaultValue);
    }

    @Override
    public String getValue(String key) {
        return getValue(key, null);
    }

    @Override
    public void putValue(String key, String value) {
        // A null value removes the key instead of storing it, as the other config IOs do.
        if (value == null) {
            // Preferences.put throws NullPointerException for a null value, so this branch also
            // keeps put from failing.
            clearValue(key);
        } else {
            m_Prefs.put(key, value);
        }
    }

    @Override
    public void clearValue(String key) {
        m_Prefs.remove(key);
    }

    public void flushAndSync() throws BackingStoreException {
        // Flush runs first, so local changes are written before sync reloads the node from the
        // store.
        m_Prefs.flush();
        m_Prefs.sync();
    }

}
