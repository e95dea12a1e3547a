package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Interface for factory to generate a config item loader implementation for a given config item class
 * automatically linked to the config item to load
 *
 */
public interface IItemLoaderFactory<T extends IConfigurationItem> {

    /**
     * Provides the configuration item class linked to this factory
     *
     * @return the class that defines the relation between this factory and the configuration item
     */
    public Class<T> getItemClass();

    /**
     * Generates a configuration item loader that is linked to this factory
     *
     * @return the new loader
     */
    public IConfigDeviceLoaderModbus createLoader();
}
