/*
 * Checks that ConfigReader.loadCollection leaves an empty collection, without throwing, when the
 * configuration has no key for it.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import static org.junit.Assert.assertTrue;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;

public class ConfigReaderTest {

    @Test
    public void loadCollectionWithoutKeyLoadsEmptyCollection() {
        // The writer stores nothing for an empty collection, so the key is absent.
        Element<Set<ModuleValueType>> values = new Element<>("Values");
        values.setValue(new HashSet<ModuleValueType>());
        // A new BaseConfiguration holds no keys, so nothing exists under the "0" prefix.
        new ConfigReader(new BaseConfiguration()).loadCollection("0", values, ModuleValueType.class);
        assertTrue(values.getValue().isEmpty());
    }
}
