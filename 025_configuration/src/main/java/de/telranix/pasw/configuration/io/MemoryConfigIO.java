/*
 * Keeps configuration pairs in an in-memory hash map that lasts only as long as this object.
 * Reads, writes and removals go straight to that map, and a null value counts as a removal, so the
 * map never holds nulls.
 */
package de.telranix.pasw.configuration.io;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * this class is a IConfigLoader/IConfigSaver implementation which uses a Map to store its key-value-pairs.
 *
 *
 */
public class MemoryConfigIO implements IConfigLoader, IConfigSaver {

    private final Map<String, String> m_KeyValueStore = new HashMap<>(10);

    @Override
    public Set<String> getKeys() {
        // Returns the map's live key view, so later puts and removals show up in the returned set.
        return m_KeyValueStore.keySet();
    }

    @Override
    public String getValue(String key, String defaultValue) {
        String ret = m_KeyValueStore.get(key);
        // Nulls are never stored, so a null here means the key is absent.
        if (ret == null) {
            ret = defaultValue;
        }
        return ret;
    }

    @Override
    public String getValue(String key) {
        return getValue(key, null);
    }

    @Override
    public void putValue(String key, String value) {
        if (value == null) {
            clearValue(key);
        } else {
            m_KeyValueStore.put(key, value);
        }
    }

    @Override
    public void clearValue(String key) {
        m_KeyValueStore.remove(key);
    }

    /**
     * Logs every pair at INFO level, one per line, in the hash map's unfixed order.
     */
    void dump() {
        StringBuilder sb = new StringBuilder("MemoryConfigIO Key-Value-Store:\n");
        for (String key : m_KeyValueStore.keySet()) {
            sb.append(String.format("%s\t : %s%n", key, m_KeyValueStore.get(key)));
        }
        Logger.getLogger(MemoryConfigIO.class.getName()).log(Level.INFO, sb.toString());
    }

}
