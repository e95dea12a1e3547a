/*
 * Holds the configuration item types that this device's Modbus loader and saver factories leave
 * out.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigSerializerCommon extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigLoaderFactory {

    private ConfigSerializerCommon() {
    }

    /**
     * Immutable list holding only IMeasCircuitConfig2; both factories test map keys with
     * isAssignableFrom, so subtypes are excluded too.
     */
    static List<Class<? extends IConfigurationItem>> BLACKLISTED_CONFIG_ITEMS = ImmutableList.copyOf(new ArrayList<>(Arrays.asList(
            IMeasCircuitConfig2.class
    )));
}
