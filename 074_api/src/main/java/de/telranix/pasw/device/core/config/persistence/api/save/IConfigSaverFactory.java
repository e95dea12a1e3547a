package de.telranix.pasw.device.core.config.persistence.api.save;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

import org.openide.util.Lookup;

/**
 * Container for a set of configuration savers. Each of these can save one type of config item.
 *
 */
public interface IConfigSaverFactory {
    
    /**
     *
     * @return all config items which factory is able to handle
     */
    Set<Class<? extends IConfigurationItem>> getSupportedItems();
    
    /**
     * Returns a construct able to save the given config item
     *
     * @param <T> - type of the config item supported
     * @param dev - device connected
     * @param context - lookup providing access to necessary dependencies
     * @param configType - type of the config item which shall be saved
     * @return saver instance able to save that type of config item
     */
    <T extends IConfigurationItem> IConfigDeviceSaverModbus getSaver(IDevice dev, Lookup context, Class<T> configType);
}
