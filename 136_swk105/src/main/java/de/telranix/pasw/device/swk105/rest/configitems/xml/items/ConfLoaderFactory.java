/*
 * Maps configuration item types to the loader that fills them from the device over REST; only the
 * record-independent values item is registered, with a RecConfRestLoader.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfLoaderFactory {

    private static final Map<Class<? extends IConfigurationItem>, IConfigDeviceRestLoader> LOADER_MAP;

    static {
        // Keys are matched by exact class, so a subtype of a registered interface gets no loader.
        Map<Class<? extends IConfigurationItem>, IConfigDeviceRestLoader> loaderMap = new HashMap<>();
        loaderMap.put(IRecordIndependentValuesConfig.class, new RecConfRestLoader());
        LOADER_MAP = loaderMap;
    }

    private ConfLoaderFactory() {
    }

    public static Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // Read-only view of the registered keys, so callers can check support without changing the
        // map.
        return Collections.unmodifiableSet(LOADER_MAP.keySet());
    }

    public static IConfigDeviceRestLoader getLoader(Class<? extends IConfigurationItem> configItem) {
        // Returns null for any class that is not registered.
        return LOADER_MAP.get(configItem);
    }

}
