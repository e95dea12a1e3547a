/*
 * Checks that loading ConfigurationItemDeviceCheck, when no devices are supported, leaves no
 * devices with checks, even though the loader names a device id for every value.
 */
package de.telranix.pasw.configurationitems.devicecheck;

import de.telranix.pasw.configuration.spi.IConfigLoader;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Loading the stored device checks.
 */
public class ConfigurationItemDeviceCheckTest {

    @Test
    public void loadSkipsDeviceIdNoLongerSupported() {
        final ConfigurationItemDeviceCheck item = new ConfigurationItemDeviceCheck(Collections.emptyList());
        // every check lists device 7, which is not among the supported devices
        item.load(new IConfigLoader() {
            @Override
            public Set<String> getKeys() {
                return Collections.emptySet();
            }

            // Both getValue forms answer the same id, so whichever form load calls, it sees device
            // 7.
            @Override
            public String getValue(String key, String coderDefaultValue) {
                return "7";
            }

            @Override
            public String getValue(String key) {
                return "7";
            }
        });

        // The list is empty because load drops the unsupported id instead of keeping it.
        assertTrue(item.getDevicesWithChecks().isEmpty());
    }
}
