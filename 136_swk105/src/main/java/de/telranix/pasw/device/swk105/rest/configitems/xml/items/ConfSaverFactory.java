/*
 * Maps configuration item types to the saver that writes them to the device over REST; only the
 * record-independent values item is registered, with a RecConfRestSaver.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfSaverFactory {

    private static final Map<Class<? extends IConfigurationItem>, IConfigDeviceRestSaver> SAVER_MAP;

    static {
        Map<Class<? extends IConfigurationItem>, IConfigDeviceRestSaver> saverMap = new HashMap<>();
        saverMap.put(IRecordIndependentValuesConfig.class, new RecConfRestSaver());
        SAVER_MAP = saverMap;
    }

    private ConfSaverFactory() {
    }

    public static Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // Read-only view of the registered keys, letting callers check support before asking for a
        // saver.
        return Collections.unmodifiableSet(SAVER_MAP.keySet());
    }

    public static IConfigDeviceRestSaver getSaver(Class<? extends IConfigurationItem> configItem) {
        // Exact class lookup; an unregistered class yields null.
        return SAVER_MAP.get(configItem);
    }

}
