/*
 * Maps configuration item interfaces to the loader that reads them from device config files. The
 * map is filled once in a static block before any lookup can run, and only IValueAdjustment is
 * registered.
 */
package de.telranix.pasw.device.jasic.configuration.loaders;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.jasic.configfiles.configownload.IConfigItemLoader;
import de.telranix.pasw.device.jasic.configuration.valueadjust.ValueAdjustLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfLoaderFactory {

    private static final Map<Class<? extends IConfigurationItem>, IConfigItemLoader> LOADER_MAP =
            new HashMap<Class<? extends IConfigurationItem>, IConfigItemLoader>();

    static {
        LOADER_MAP.put(IValueAdjustment.class, new ValueAdjustLoader());
    }

    private ConfLoaderFactory() {
        // Should never be instantiated
    }

    public static Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // Read-only view over the live key set, so callers can test support without changing the
        // registry.
        return Collections.unmodifiableSet(LOADER_MAP.keySet());
    }

    public static IConfigItemLoader getLoader(Class<? extends IConfigurationItem> configItem) {
        // Lookup uses the exact class as key, so a subtype or an unregistered item yields null
        // rather than an error.
        return LOADER_MAP.get(configItem);
    }
}
