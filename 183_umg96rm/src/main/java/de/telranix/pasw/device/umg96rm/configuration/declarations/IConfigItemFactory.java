/*
 * Pairs a configuration item class with a way to create new, empty instances of it.
 */
package de.telranix.pasw.device.umg96rm.configuration.declarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IConfigItemFactory<T extends IConfigurationItem> {
    
    Class<T> getConfigClass();
    
    T createNewItem();

}
