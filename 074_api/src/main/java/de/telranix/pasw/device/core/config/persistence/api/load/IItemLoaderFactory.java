package de.telranix.pasw.device.core.config.persistence.api.load;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import org.openide.util.Lookup;

/**
 * Loader factory for exactly one config item type, the one getItemClass returns.
 * IConfigLoaderFactory, by contrast, handles a whole set of types.
 */
public interface IItemLoaderFactory<T extends IConfigurationItem> {
    
    /** 
     * 
     * @return type of the config item supported
     */
    Class<T> getItemClass();
    
    /**
     * Returns a construct able to load the proper config item
     * 
     * @param dev - device connected
     * @param context - lookup providing access to necessary dependencies
     * @return loader instance able to load that type of config item
     */
     IConfigDeviceLoaderModbus createLoader(IDevice dev, Lookup context);
    
    
}
