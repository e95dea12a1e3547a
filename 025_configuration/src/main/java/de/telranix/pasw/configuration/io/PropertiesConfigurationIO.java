/*
 * Adapts an Apache Commons PropertiesConfiguration to the loader and saver interfaces, so reads
 * and writes act on that object's in-memory properties. This class never writes them to a file,
 * and a null value counts as a removal.
 */
package de.telranix.pasw.configuration.io;

import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.Set;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * An implementation of IConfigLoader / IConfigSaver using an apache PropertiesConfiguration instance.
 *
 *
 */
public class PropertiesConfigurationIO implements IConfigLoader, IConfigSaver {

    private final PropertiesConfiguration m_Properties;

    public PropertiesConfigurationIO(PropertiesConfiguration props) {
        m_Properties = props;
    }

    @Override
    public Set<String> getKeys() {
        // The configuration's key iterator is untyped, so only String keys are kept, copied into a
        // new set.
        return Sets.newHashSet(Iterators.filter(m_Properties.getKeys(), String.class));
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return m_Properties.getString(key, defaultValue);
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
            // setProperty replaces any existing value for the key rather than adding to it.
            m_Properties.setProperty(key, value);
        }
    }

    @Override
    public void clearValue(String key) {
        m_Properties.clearProperty(key);
    }

}
