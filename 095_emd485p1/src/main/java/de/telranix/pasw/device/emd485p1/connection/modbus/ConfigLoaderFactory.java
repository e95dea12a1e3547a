/*
 * Builds the Modbus loader map for this device by copying the shared LOADER_MAP without entries
 * for blacklisted configuration item types, so those items are not loaded.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;

import java.util.Map;
import java.util.stream.Collectors;

public class ConfigLoaderFactory extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigLoaderFactory {

    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        return LOADER_MAP.entrySet().stream()
                .filter(this::isNotBlacklisted)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Keeps an entry when some blacklisted class is not a supertype of its key; with the single
     * listed IMeasCircuitConfig2, entries for that interface or any subtype are dropped.
     */
    private boolean isNotBlacklisted(Map.Entry<Class<? extends IConfigurationItem>, IItemLoaderFactory> key) {
        return ConfigSerializerCommon.BLACKLISTED_CONFIG_ITEMS.stream()
                .anyMatch(blackListedConfigItem -> !blackListedConfigItem.isAssignableFrom(key.getKey()));
    }


}
