/*
 * Maps configuration item interfaces to the saver that writes them into device config files. The
 * map is filled once in a static block, and only IValueAdjustment has a saver.
 */
package de.telranix.pasw.device.jasic.configuration.loaders;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.jasic.configfiles.configownload.IConfigItemSaver;
import de.telranix.pasw.device.jasic.configuration.valueadjust.ValueAdjustSaver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfSaverFactory {

    private static final Map<Class<? extends IConfigurationItem>, IConfigItemSaver> WRITER_MAP =
            new HashMap<Class<? extends IConfigurationItem>, IConfigItemSaver>();

    static {
        WRITER_MAP.put(IValueAdjustment.class, new ValueAdjustSaver());
    }

    private ConfSaverFactory() {
        // Should never be instantiated
    }

    public static Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // Read-only view of the registered item classes, so callers can check support without
        // altering the map.
        return Collections.unmodifiableSet(WRITER_MAP.keySet());
    }

    public static IConfigItemSaver getSaver(Class<? extends IConfigurationItem> configItem) {
        // Returns null for any class not registered under exactly that key, including subtypes.
        return WRITER_MAP.get(configItem);
    }
}
