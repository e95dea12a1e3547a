package de.telranix.pasw.device.core.config.ext.api.configuration.item;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * This is an interface for a configuration item factory.
 * 
 * @param <T> the type of item that is created by the implementation of this interface
 * 
 */
public interface IConfigItemFactory<T extends IConfigurationItem>
{
    /**
     * Create a Configuration Item.
     * 
     * @return the configuration item
     */
    T getItem();

    /**
     * Returns the class of the configuration item
     * 
     * @return the type
     */
    @IgnoreForElementExtractor
    Class<T> getConfigClass();
}
