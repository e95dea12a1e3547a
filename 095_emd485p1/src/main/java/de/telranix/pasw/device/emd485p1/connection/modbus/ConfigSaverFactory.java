/*
 * Builds the Modbus saver map for this device by copying the shared SAVER_MAP without entries for
 * blacklisted configuration item types, so those items are not saved.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;

import java.util.Map;
import java.util.stream.Collectors;

public class ConfigSaverFactory extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigSaverFactory {

    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        return SAVER_MAP.entrySet().stream()
                .filter(this::isNotBlacklisted)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Keeps an entry when some blacklisted class is not a supertype of its key; with the single
     * listed IMeasCircuitConfig2, entries for that interface or any subtype are dropped.
     */
    private boolean isNotBlacklisted(Map.Entry<Class<? extends IConfigurationItem>, IItemSaverFactory> key) {
        return ConfigSerializerCommon.BLACKLISTED_CONFIG_ITEMS.stream()
                .anyMatch(blackListedConfigItem -> !blackListedConfigItem.isAssignableFrom(key.getKey()));
    }

}
