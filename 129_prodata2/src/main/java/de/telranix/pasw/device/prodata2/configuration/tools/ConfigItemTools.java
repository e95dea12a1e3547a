/*
 * Guards an item's type: checkConfigItemClass returns when the item is an instance of the given
 * class, and throws IllegalArgumentException naming that class otherwise, including for a null
 * item.
 */
package de.telranix.pasw.device.prodata2.configuration.tools;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public final class ConfigItemTools {
    private ConfigItemTools() {
    }

    public static void checkConfigItemClass(Class<? extends IConfigurationItem> itemClass, IConfigurationItem configItem) {
        if (!(itemClass.isInstance(configItem))) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", itemClass.getCanonicalName()));
        }
    }
}
